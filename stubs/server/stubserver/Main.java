// Stands in for the app's backend for manual tries: starts the stub server and prints its URL.
package stubserver;

public class Main {
    public static void main(String[] args) {
        StubServer s = StubServer.start();
        System.out.println(s.url());
    }
}
