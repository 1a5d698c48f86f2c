#EXTM3U
#EXTINF:-1 group-title="News",Xtream News (MP4)
../media/test.mp4
#EXTINF:-1 group-title="Sports",Xtream Sports (HLS)
../media/test.m3u8
