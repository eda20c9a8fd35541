/*
 * Static helpers that return the load and show config builders of a rewarded video ad API by
 * calling that API's own builder methods, unchanged.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedVideoAdApi;

public final class RewardedAdConfigs {

   public static Ad.LoadConfigBuilder defaultBuildLoadAdConfig(RewardedVideoAdApi adApi) {
      return adApi.buildLoadAdConfig();
   }

   public static FullScreenAd.ShowConfigBuilder defaultBuildShowAdConfig(RewardedVideoAdApi adApi) {
      return adApi.buildShowAdConfig();
   }

}
