// Backend stand-in: the paths of home feed, posts, comments, tags, campaigns (issue 4); installed by BackendServer's route table.
package cc.zenrirex.stub.backend;

final class HomeRoutes {
    private final BackendServer s;

    HomeRoutes(BackendServer s) {
        this.s = s;
    }

    void install() {
    }
}
