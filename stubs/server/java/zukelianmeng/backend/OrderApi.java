/*
 * The backend stand-in's routes for orders, messages, payments, wallet and coupon logs.
 */
package zukelianmeng.backend;

class OrderApi {

    static void register(BackendServer server) {
    }
}
