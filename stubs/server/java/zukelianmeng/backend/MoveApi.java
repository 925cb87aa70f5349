/*
 * The backend stand-in's routes for moving companies, local services, the moving calculator.
 */
package zukelianmeng.backend;

class MoveApi {

    static void register(BackendServer server) {
    }
}
