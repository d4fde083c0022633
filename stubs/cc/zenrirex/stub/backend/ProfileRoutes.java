// Backend stand-in: the paths of profiles, follows, albums, friends, settings (issue 8); installed by BackendServer's route table.
package cc.zenrirex.stub.backend;

final class ProfileRoutes {
    private final BackendServer s;

    ProfileRoutes(BackendServer s) {
        this.s = s;
    }

    void install() {
    }
}
