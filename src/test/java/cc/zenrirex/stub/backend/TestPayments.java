package cc.zenrirex.stub.backend;

/** Test code alone: marks an order paid as the payment service's notice would (the stand-ins never pay). */
public final class TestPayments {
    private TestPayments() {
    }

    public static void pay(BackendServer server, String orderId) throws BackendServer.ApiError {
        synchronized (server.store()) {
            server.coins.paid(orderId);
        }
    }
}
