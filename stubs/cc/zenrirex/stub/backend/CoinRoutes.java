// Backend stand-in: the paths of coins, VIP, gifts, missions, dress-up (issue 11); installed by BackendServer's route table.
package cc.zenrirex.stub.backend;

final class CoinRoutes {
    private final BackendServer s;

    CoinRoutes(BackendServer s) {
        this.s = s;
    }

    void install() {
    }
}
