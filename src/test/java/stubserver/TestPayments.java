package stubserver;

/** Test code only: what a completed payment would do to one of the stand-in's orders. */
public final class TestPayments {
    private TestPayments() {
    }

    public static void markPaid(StubServer server, String orderNo) {
        StubServer.Order order = server.orders.get(orderNo);
        if (order != null && "PENDING".equals(order.status)) {
            order.paidAt = System.currentTimeMillis();
            order.status = "PAID";
        }
    }
}
