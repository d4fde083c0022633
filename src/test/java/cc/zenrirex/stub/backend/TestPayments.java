package cc.zenrirex.stub.backend;

/** Test code alone: marks an order paid as the payment service's notice would (the stand-ins never pay); reads a wallet's ID cards and the objects uploaded;
 *  sets the stand-in's day. */
public final class TestPayments {
    private TestPayments() {
    }

    public static void pay(BackendServer server, String orderId) throws BackendServer.ApiError {
        synchronized (server.store()) {
            server.coins.paid(orderId);
        }
    }

    /** The bytes of the ID card pictures the user's bound Alipay account was sent with. */
    public static java.util.List<byte[]> idCards(BackendServer server, String uid) {
        java.util.List<byte[]> cards = new java.util.ArrayList<>();
        for (Object id : (java.util.List<?>) server.coins.wallet(uid).get("idCards"))
            cards.add((byte[]) server.store().files.get(id)[1]);
        return cards;
    }

    /** Makes day the stand-in's today, at noon: the day of sign-ins, missions and red packets. */
    public static void today(BackendServer server, java.time.LocalDate day) {
        java.time.ZoneId zone = java.time.ZoneId.systemDefault();
        server.coins.clock = java.time.Clock.fixed(day.atTime(12, 0).atZone(zone).toInstant(), zone);
    }

    /** The bytes of the object the KS3 client put under key in the bucket fpvideo. */
    public static byte[] object(BackendServer server, String key) {
        return (byte[]) server.store().files.get(server.video.objects.get("fpvideo/" + key))[1];
    }
}
