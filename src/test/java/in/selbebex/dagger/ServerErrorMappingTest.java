/*
 * Checks that both HTTP clients of the app turn each error status from the server into the
 * expected exception. Before each test, a JDK HttpServer on a free loopback port answers every
 * path with the status, Content-Type and body held in three volatile fields, and the
 * "selbebex.server" system property points both clients at it. After each test, the property is
 * cleared and the server is stopped. Each test sets those fields, makes one request through
 * SelbebexApi or through the Retrofit service built from BaseModule's providers, and checks the
 * class or the parsed fields of the error that comes back.
 */
package in.selbebex.dagger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;

import com.squareup.okhttp.OkHttpClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import in.selbebex.retrofit.RetroHttpClient;
import in.selbebex.retrofit.SelbebexService;
import in.selbebex.retrofit.errors.UnprocessableEntity;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.exceptions.ForbiddenServerException;
import in.selbebex.selbebexApi.exceptions.NotFoundServerException;
import in.selbebex.selbebexApi.exceptions.ServerException;
import in.selbebex.selbebexApi.exceptions.UnauthorizedServerException;
import in.selbebex.selbebexApi.exceptions.UnknownServerException;
import in.selbebex.selbebexApi.exceptions.UnprocessableEntityException;
import in.selbebex.tools.UserPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit.RetrofitError;

/**
 * HTTP status to exception in both clients, against a local server. In this package to reach
 * BaseModule's package-private providers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerErrorMappingTest {

    private HttpServer mServer;
    /**
     * The test thread writes this before each request and the server's handler thread reads it, so
     * volatile makes the handler see the latest value.
     */
    private volatile int mStatus;
    /**
     * Both of these are defaults, and a test may change them between calls to check how the body
     * is parsed.
     */
    private volatile String mContentType = "application/json";
    private volatile String mBody = "{}";

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick any free port, so a port that is already taken cannot break
        // the run, and a backlog of 0 uses the system default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = mBody.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", mContentType);
                // The exact body length is sent, and the JDK server would switch to chunked
                // encoding if this were 0.
                exchange.sendResponseHeaders(mStatus, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                // Closing the body stream ends the exchange, so the client gets its complete
                // response.
                out.close();
            }
        });
        mServer.start();
        // ProductionServer reads this setting, for both clients.
        System.setProperty("selbebex.server", "http://127.0.0.1:" + mServer.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        // The property is cleared first, so a later test in the same JVM never reaches a server
        // that has been stopped; stop(0) does not wait for open exchanges.
        System.clearProperty("selbebex.server");
        mServer.stop(0);
    }

    @Test
    public void selbebexApiMapsStatuses() throws Exception {
        // Both 400 and 422 map to UnprocessableEntityException, and 500 falls through to
        // UnknownServerException.
        assertSame(UnprocessableEntityException.class, callSelbebexApi(400).getClass());
        assertSame(UnauthorizedServerException.class, callSelbebexApi(401).getClass());
        assertSame(ForbiddenServerException.class, callSelbebexApi(403).getClass());
        assertSame(NotFoundServerException.class, callSelbebexApi(404).getClass());
        assertSame(UnprocessableEntityException.class, callSelbebexApi(422).getClass());
        assertSame(UnknownServerException.class, callSelbebexApi(500).getClass());
    }

    @Test
    public void selbebexApiParsesErrorBodies() throws Exception {
        // With an "error" object, its "message" becomes the title, and the description joins the
        // field name with only its first message: "email" + "is taken" gives "email is taken", and
        // "is odd" is left out.
        mBody = "{\"error\":{\"message\":\"Invalid data\",\"messages\":[{\"field\":\"email\",\"message\":[\"is taken\",\"is odd\"]}]}}";
        // The exception is checked after a serialization round trip, so the parsed title and
        // description must survive it.
        ServerException e = serializedCopy(callSelbebexApi(422));
        assertEquals("Invalid data", e.getTitle());
        assertEquals("email is taken", e.getDescription());

        // A charset parameter on the Content-Type still counts as JSON.
        mContentType = "application/json; charset=utf-8";
        // When "error" is a plain string, it becomes the description and there is no title.
        mBody = "{\"error\":\"Token expired\"}";
        e = callSelbebexApi(401);
        assertNull(e.getTitle());
        assertEquals("Token expired", e.getDescription());

        // Not JSON by its type: only the raw text is kept.
        mContentType = "text/html";
        mBody = "{\"error\":\"Oops\"}";
        e = callSelbebexApi(500);
        assertNull(e.getTitle());
        assertNull(e.getDescription());
        // The raw body text is kept unparsed in getContent.
        assertEquals(mBody, e.getContent());
    }

    @Test
    public void retrofitMapsStatuses() {
        // The Retrofit client maps these statuses to its own classes in retrofit.errors, and a 500
        // stays a plain RetrofitError.
        assertSame(UnprocessableEntity.class, callRetrofit(400).getClass());
        assertSame(in.selbebex.retrofit.errors.UnauthorizedServerException.class, callRetrofit(401).getClass());
        assertSame(in.selbebex.retrofit.errors.ForbiddenServerException.class, callRetrofit(403).getClass());
        assertSame(in.selbebex.retrofit.errors.NotFoundServerException.class, callRetrofit(404).getClass());
        assertSame(UnprocessableEntity.class, callRetrofit(422).getClass());
        assertSame(RetrofitError.class, callRetrofit(500).getClass());
    }

    /** GET /api/user/ through SelbebexApi. */
    private ServerException callSelbebexApi(int status) throws IOException {
        // The status is set before the request, so the handler answers with it; a request that
        // succeeds fails the test with the AssertionError below.
        mStatus = status;
        try {
            new SelbebexApi(RuntimeEnvironment.getApplication()).users().getUser().execute();
        } catch (ServerException e) {
            return e;
        }
        throw new AssertionError("no exception for " + status);
    }

    /** The service as BaseModule builds it, on a server at the local address. */
    private Throwable callRetrofit(int status) {
        mStatus = status;
        BaseModule module = new BaseModule();
        Application context = RuntimeEnvironment.getApplication();
        // provideServer reads the system property set in startServer, so this service talks to the
        // local server, and a new OkHttpClient is used for each call.
        SelbebexService service = module.provideApiService(module.provideGson(),
                new RetroHttpClient(new OkHttpClient()),
                module.provideServer(),
                module.provideRequestInterceptor(new UserPreferences(context), context));
        // materialize turns onError into a Notification, so last() returns it instead of throwing;
        // getThrowable is null when the stream ended by completing.
        Throwable error = service.getCarStatus(7).materialize().toBlocking().last().getThrowable();
        if (error == null) {
            fail("no error for " + status);
        }
        return error;
    }

    /** A ServerException travels in a Bundle, so it must survive serialization. */
    private static ServerException serializedCopy(ServerException e) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The copy is made in memory only, with the same Java serialization that a Bundle uses for
        // Serializable values.
        new ObjectOutputStream(bytes).writeObject(e);
        return (ServerException) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }
}
