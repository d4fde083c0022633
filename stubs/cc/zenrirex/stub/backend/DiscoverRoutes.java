// Backend stand-in: the paths of discover, cities, places, maps (issue 7); installed by BackendServer's route table.
package cc.zenrirex.stub.backend;

final class DiscoverRoutes {
    private final BackendServer s;

    DiscoverRoutes(BackendServer s) {
        this.s = s;
    }

    void install() {
    }
}
