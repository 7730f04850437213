/**
 * Contract for a named, registrable handler that can be enabled and reset, and builds an
 * AppContext2 per Request.
 */
public interface ControlHandler {

    void setCallback(Callback cb);

    void register(String name, String[] requestTypes);

    AppContext2 createHandler(Request request);

    Request getRequest();

    String getName();

    void setEnabled(boolean b);

    boolean isActive();

    void reset();
}

// EOF
