/*
 * Measures module size between two points on a binary image and searches for an alignment pattern
 * near an estimated position. calculateModuleSize traces black-white-black runs along the line
 * between the two points, in both directions, using Bresenham walks. It also mirrors each line
 * through its start point and clips it to the image. findAlignmentInRegion clips a window around
 * the estimate, then scans its rows for white-black-white runs and hands each candidate to an
 * AlignmentPatternFinder. The finder confirms a candidate or keeps it in possibleCenters. Set
 * callback before searching, because it is passed to each finder as it is created.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

public class LocatorFinder {
   public final BitMatrix image;
   /**
    * Handed unchanged to each AlignmentPatternFinder; it may be null.
    */
   public ResultPointCallback callback;

   public LocatorFinder(BitMatrix image) {
      this.image = image;
   }

   /**
    * Each both-ways run covers 7 modules, so one valid run is divided by 7 and two valid runs are
    * averaged over 14. For example, runs of 70 and 72 pixels give 142 / 14 ≈ 10.14 pixels per
    * module. If both runs are NaN, the result is NaN.
    */
   public final float calculateModuleSize(ResultPoint topLeft, ResultPoint topRight) {
      float forwardSize = sizeOfBlackWhiteBlackRunBothWays((int)topLeft.getX(), (int)topLeft.getY(), (int)topRight.getX(), (int)topRight.getY());
      float backwardSize = sizeOfBlackWhiteBlackRunBothWays((int)topRight.getX(), (int)topRight.getY(), (int)topLeft.getX(), (int)topLeft.getY());
      return Float.isNaN(forwardSize)?backwardSize / 7.0F:(Float.isNaN(backwardSize)?forwardSize / 7.0F:(forwardSize + backwardSize) / 14.0F);
   }

   public final AlignmentPattern findAlignmentInRegion(float overallEstModuleSize, int estAlignmentX, int estAlignmentY, float allowanceFactor) throws NotFoundException {
      // allowance is half the window size, in pixels. With a factor of 4 and a module size of 10
      // it is 40, so the window spans the estimate ±40, clipped to the image.
      int allowance = (int)(allowanceFactor * overallEstModuleSize);
      int alignmentAreaLeftX = Math.max(0, estAlignmentX - allowance);
      int alignmentAreaWidth = Math.min(this.image.getWidth() - 1, estAlignmentX + allowance) - alignmentAreaLeftX;
      // A window narrower than three modules is rejected at once. This can happen when clipping at
      // an image edge leaves too little room.
      if((float)alignmentAreaWidth < overallEstModuleSize * 3.0F) {
         throw NotFoundException.getNotFoundInstance();
      } else {
         int alignmentAreaTopY = Math.max(0, estAlignmentY - allowance);
         int alignmentAreaHeight = Math.min(this.image.getHeight() - 1, estAlignmentY + allowance) - alignmentAreaTopY;
         if((float)alignmentAreaHeight < overallEstModuleSize * 3.0F) {
            throw NotFoundException.getNotFoundInstance();
         } else {
            AlignmentPatternFinder finder = new AlignmentPatternFinder(this.image, alignmentAreaLeftX, alignmentAreaTopY, alignmentAreaWidth, alignmentAreaHeight, overallEstModuleSize, this.callback);
            int startX = finder.startX;
            int height = finder.height;
            int maxJ = finder.width + startX;
            int startY = finder.startY;
            // middleI is the window's middle row, where scanning starts.
            int middleI = height / 2 + startY;
            int[] stateCount = new int[3];

            // Rows are scanned alternately below and above the middle row.
            for(int iGen = 0; iGen < height; ++iGen) {
               int i;
               // This maps iGen 0, 1, 2, 3, 4 to row offsets 0, -1, +1, -2, +2, so rows nearer the
               // estimate are tried first.
               if((iGen & 1) == 0) {
                  i = (iGen + 1) / 2;
               } else {
                  i = -((iGen + 1) / 2);
               }

               i += middleI;
               stateCount[0] = 0;
               stateCount[1] = 0;
               stateCount[2] = 0;

               int j;
               // Leading white pixels are skipped, so counting starts on a black pixel instead of
               // partway through a white run.
               for(j = startX; j < maxJ && !finder.image.get(j, i); ++j) {
                  ;
               }

               // States 0 and 2 count white runs and state 1 counts the black run between them.
               int currentState = 0;

               for(; j < maxJ; ++j) {
                  if(finder.image.get(j, i)) {
                     if(currentState == 1) {
                        ++stateCount[1];
                     } else if(currentState == 2) {
                        // A black pixel after the second white run closes a white-black-white
                        // triple. If the run proportions pass, a center is tried at this column.
                        // Either way, the last white run becomes the first run of the next triple,
                        // and this pixel starts its black run.
                        if(finder.foundPatternCross(stateCount)) {
                           AlignmentPattern confirmed = finder.handlePossibleCenter(stateCount, i, j);
                           if(confirmed != null) {
                              return confirmed;
                           }
                        }

                        stateCount[0] = stateCount[2];
                        stateCount[1] = 1;
                        stateCount[2] = 0;
                        currentState = 1;
                     } else {
                        stateCount[++currentState] += 1;
                     }
                  } else {
                     if(currentState == 1) {
                        ++currentState;
                     }

                     ++stateCount[currentState];
                  }
               }

               // At the end of the row the last triple has not been closed by a black pixel, so it
               // is checked with the window's right edge as its end column.
               if(finder.foundPatternCross(stateCount)) {
                  AlignmentPattern confirmed = finder.handlePossibleCenter(stateCount, i, maxJ);
                  if(confirmed != null) {
                     return confirmed;
                  }
               }
            }

            // No row gave a confirmed pattern. If the finder left any entries in possibleCenters,
            // the first one is returned; otherwise the search fails.
            if(finder.possibleCenters.isEmpty()) {
               throw NotFoundException.getNotFoundInstance();
            } else {
               return finder.possibleCenters.get(0);
            }
         }
      }
   }

   // Walks a Bresenham line and measures the length of the black-white-black run along it.
   public final float sizeOfBlackWhiteBlackRun(int fromX, int fromY, int toX, int toY) {
      // Steep lines are walked with x and y swapped, so the loop always advances one pixel per
      // step along the longer axis.
      int steep;
      if(Math.abs(toY - fromY) > Math.abs(toX - fromX)) {
         steep = 1;
      } else {
         steep = 0;
      }

      int startX;
      int startY;
      int endX;
      int endY;
      if(steep != 0) {
         startX = fromY;
         startY = fromX;
         endX = toY;
         endY = toX;
      } else {
         startX = fromX;
         startY = fromY;
         endX = toX;
         endY = toY;
      }

      int dx = Math.abs(endX - startX);
      int dy = Math.abs(endY - startY);
      // Starting error at -dx/2 makes the step along the shorter axis happen halfway between
      // pixels, which rounds the line to the nearest pixel.
      int error = -dx / 2;
      int xstep;
      if(startX < endX) {
         xstep = 1;
      } else {
         xstep = -1;
      }

      int ystep;
      if(startY < endY) {
         ystep = 1;
      } else {
         ystep = -1;
      }

      // xLimit lies one step past the end point, so the end point itself is visited.
      int xLimit = endX + xstep;
      int y = startY;
      // State 0 looks for the first white pixel, state 1 for the next black pixel, and state 2 for
      // white again. The distance where that third change happens is the run length.
      int state = 0;

      for(int x = startX; x != xLimit; x += xstep) {
         int realX = steep != 0 ? y : x;
         int realY = steep != 0 ? x : y;

         boolean lookingForBlack;
         if(state == 1) {
            lookingForBlack = true;
         } else {
            lookingForBlack = false;
         }

         if(lookingForBlack == this.image.get(realX, realY)) {
            if(state == 2) {
               // Distance is measured in the swapped coordinates, which gives the same value
               // because both points are swapped alike.
               return MathUtils.distance(x, y, startX, startY);
            }

            ++state;
         }

         error += dy;
         if(error > 0) {
            // The walk stops rather than step y past the end row.
            if(y == endY) {
               break;
            }

            y += ystep;
            error -= dx;
         }
      }

      // If the line ends while still in the second black run, the run is taken to end just past
      // the end point. Any earlier state means no full run was found, so the result is NaN.
      if(state == 2) {
         return MathUtils.distance(xLimit, endY, startX, startY);
      } else {
         return Float.NaN;
      }
   }

   /**
    * The end point is mirrored through the start point, and its x and y are clipped to the image
    * by shrinking the mirrored vector with scale.
    */
   public final float sizeOfBlackWhiteBlackRunBothWays(int fromX, int fromY, int toX, int toY) {
      float result = this.sizeOfBlackWhiteBlackRun(fromX, fromY, toX, toY);
      float scale = 1.0F;
      int otherToX = fromX - (toX - fromX);
      int otherToY = 0;
      // Mirror the end point through the start point and clip it to the image.
      if(otherToX < 0) {
         // Example: fromX 10 and toX 30 give otherToX -10, and scale = 10 / 20 = 0.5, so the
         // mirrored vector is halved.
         scale = (float)fromX / (float)(fromX - otherToX);
         otherToX = 0;
      } else {
         int width = this.image.getWidth();
         if(otherToX >= width) {
            scale = (float)(width - 1 - fromX) / (float)(otherToX - fromX);
            otherToX = width - 1;
         }
      }

      int scaledToY = (int)((float)fromY - (float)(toY - fromY) * scale);
      if(scaledToY < 0) {
         scale = (float)fromY / (float)(fromY - scaledToY);
      } else {
         otherToY = scaledToY;
         scale = 1.0F;
         int height = this.image.getHeight();
         if(scaledToY >= height) {
            scale = (float)(height - 1 - fromY) / (float)(scaledToY - fromY);
            otherToY = height - 1;
         }
      }

      otherToX = (int)((float)fromX + (float)(otherToX - fromX) * scale);
      float otherResult = this.sizeOfBlackWhiteBlackRun(fromX, fromY, otherToX, otherToY);
      // Both walks start on the same pixel, which is counted twice, so 1 is subtracted.
      return result + otherResult - 1.0F;
   }
}
