// Backend stand-in: the paths of camera, editing, stickers, publishing (issue 5); installed by BackendServer's route table.
package cc.zenrirex.stub.backend;

final class CameraRoutes {
    private final BackendServer s;

    CameraRoutes(BackendServer s) {
        this.s = s;
    }

    void install() {
    }
}
