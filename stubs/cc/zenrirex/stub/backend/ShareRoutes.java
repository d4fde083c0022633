// Backend stand-in: the paths of ads, share, search, QR, deep links, web pages (issue 12); installed by BackendServer's route table.
package cc.zenrirex.stub.backend;

final class ShareRoutes {
    private final BackendServer s;

    ShareRoutes(BackendServer s) {
        this.s = s;
    }

    void install() {
    }
}
