// Backend stand-in: the paths of video upload and status, music (issue 6); installed by BackendServer's route table.
package cc.zenrirex.stub.backend;

final class VideoRoutes {
    private final BackendServer s;

    VideoRoutes(BackendServer s) {
        this.s = s;
    }

    void install() {
    }
}
