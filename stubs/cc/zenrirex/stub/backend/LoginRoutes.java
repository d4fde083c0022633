// Backend stand-in: the paths of signing in and registering (issue 9); installed by BackendServer's route table.
package cc.zenrirex.stub.backend;

final class LoginRoutes {
    private final BackendServer s;

    LoginRoutes(BackendServer s) {
        this.s = s;
    }

    void install() {
    }
}
