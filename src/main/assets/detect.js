// Injected into each page when it has loaded: hands the page's videos (with their poster) to the
// app through its Android bridge, and on a tap on a picture, that picture (or the video it stands for).
(function () {
    var videos = document.getElementsByTagName('video');
    for (var i = 0; i < videos.length; i++) {
        var source = videos[i].currentSrc || videos[i].src;
        if (source && videos[i].poster) {
            window.Android.addVideoMapper(videos[i].poster, source);
            window.Android.addDirectResource('VIDEO', videos[i].poster, source);
        }
    }
    document.addEventListener('click', function (event) {
        if (event.target.tagName === 'IMG') {
            window.Android.addDirectResource('DETECT', event.target.src, event.target.src);
        }
    }, true);
})();
