// Stand-in for net.ossrs.rtmp.ConnectCheckerRtmp (pedro rtmp-rtsp-stream-client): the RTMP connection callbacks.
package net.ossrs.rtmp;

public interface ConnectCheckerRtmp {
    void onConnectionSuccessRtmp();

    void onConnectionFailedRtmp(String reason);

    void onNewBitrateRtmp(long bitrate);

    void onDisconnectRtmp();

    void onAuthErrorRtmp();

    void onAuthSuccessRtmp();
}
