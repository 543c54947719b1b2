/*
 * Builds typed HTTP calls to the Selbebex REST service, plus one reverse-geocoding call to a map
 * host, on google-http-client with an OkHttp transport. Each accessor such as cars() returns a
 * fresh group object, and each group method constructs a request whose constructor fixes the HTTP
 * method, URI template, response class and JSON or multipart body. Nothing is sent until
 * execute(). It expands the template from the request's own @Key fields, builds the call through
 * the shared factory, adds headers, parses the reply with the shared Gson and checks it in
 * process(). All groups and requests are inner classes, so they share this instance's Gson,
 * factory, server, preferences and locale.
 */
package in.selbebex.selbebexApi;

import android.content.Context;

import com.google.api.client.http.FileContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.UriTemplate;
import com.google.api.client.util.Key;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.$Gson$Preconditions;
import com.squareup.okhttp.OkHttpClient;

import in.selbebex.selbebexApi.content.GsonObjectParser;
import in.selbebex.selbebexApi.content.MultipartFormContent;
import in.selbebex.selbebexApi.content.StreamingGsonHttpContent;
import in.selbebex.selbebexApi.models.AccessIndexResponse;
import in.selbebex.selbebexApi.models.AddressResponse;
import in.selbebex.selbebexApi.models.AssistanceActionRequest;
import in.selbebex.selbebexApi.models.BrandsResponse;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.selbebexApi.models.CarAdditionalData;
import in.selbebex.selbebexApi.models.CarGroupsResponse;
import in.selbebex.selbebexApi.models.CarsResponse;
import in.selbebex.selbebexApi.models.ConnectionAnalyticsRequest;
import in.selbebex.selbebexApi.models.Cost;
import in.selbebex.selbebexApi.models.CostsResponse;
import in.selbebex.selbebexApi.models.CrashAlertContactsResponse;
import in.selbebex.selbebexApi.models.CrashAlertRecipent;
import in.selbebex.selbebexApi.models.CreateActivityRequest;
import in.selbebex.selbebexApi.models.CreateCostRequest;
import in.selbebex.selbebexApi.models.CreateCostResponse;
import in.selbebex.selbebexApi.models.CreateCrashContactRequest;
import in.selbebex.selbebexApi.models.CreateDeviceRequest;
import in.selbebex.selbebexApi.models.CreateErrorsRequest;
import in.selbebex.selbebexApi.models.ErrorsResponse;
import in.selbebex.selbebexApi.models.FacebookRequest;
import in.selbebex.selbebexApi.models.GarageActionRequest;
import in.selbebex.selbebexApi.models.GarageReportRequest;
import in.selbebex.selbebexApi.models.GarageResponse;
import in.selbebex.selbebexApi.models.GasStationsResponse;
import in.selbebex.selbebexApi.models.LoginEmailRequest;
import in.selbebex.selbebexApi.models.ModelsResponse;
import in.selbebex.selbebexApi.models.NewPlaceRequest;
import in.selbebex.selbebexApi.models.Place;
import in.selbebex.selbebexApi.models.PlacesResponse;
import in.selbebex.selbebexApi.models.ProcessableType;
import in.selbebex.selbebexApi.models.RegionsResponse;
import in.selbebex.selbebexApi.models.RegisterRequest;
import in.selbebex.selbebexApi.models.ResetPasswordRequest;
import in.selbebex.selbebexApi.models.RevokeRequest;
import in.selbebex.selbebexApi.models.RoadsideResponse;
import in.selbebex.selbebexApi.models.Route;
import in.selbebex.selbebexApi.models.RouteResponse;
import in.selbebex.selbebexApi.models.RoutesResponse;
import in.selbebex.selbebexApi.models.ScheduledActivitiesResponse;
import in.selbebex.selbebexApi.models.ScheduledActivity;
import in.selbebex.selbebexApi.models.SendCrashRequest;
import in.selbebex.selbebexApi.models.SendFeedbackRequest;
import in.selbebex.selbebexApi.models.ShareRequest;
import in.selbebex.selbebexApi.models.UpdateCarRequest;
import in.selbebex.selbebexApi.models.UpdateCarResponse;
import in.selbebex.selbebexApi.models.UpdateDataRequest;
import in.selbebex.selbebexApi.models.UpdatePasswordRequest;
import in.selbebex.selbebexApi.models.UpdateVinRequest;
import in.selbebex.selbebexApi.models.UserResponse;
import in.selbebex.selbebexApi.models.UserUpdateRequest;
import in.selbebex.selbebexApi.models.VersionsResponse;
import in.selbebex.selbebexApi.models.YearsResponse;
import in.selbebex.selbebexApi.okhttp.OkHttpTransport;
import in.selbebex.selbebexApi.parser.AndroidUnderscoreNamingStrategy;
import in.selbebex.tools.UserPreferences;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Entry point for Selbebex API. Create the instance of this class to start using Selbebex API.
 *
 * <pre>
 *     API:
 *          For example:
 *          users() -- users related stuff methods
 *          - register(...)
 *          cars() -- cars related stuff methods
 *          - addCar(car) -- add car to garage
 *          ...
 *</pre>
 * <p>
 * <b>Using Selbebex API:</b> <br>
 * 1. Create an instance of {@link SelbebexApi}: <br>
 * <pre>
 *     SelbebexApi selbebexApi = new SelbebexApi(context);
 * </pre>
 * <p>
 * 2. Choose the needed method / api:
 * [optional] you can obtain the instance of concrete Api
 * <pre>
 *     CarsApi carsApi = selbebexApi.cars()
 * </pre>
 * <p>
 * 3. Call any method from chosen Api:
 * <pre>
 *     Car car = new Car(); // full filled car object
 *     SelbebexRequest request = carsApi.addCar(car);
 *
 *      // or just call like this:
 *      selbebexApi.cars().addCar(car).execute();
 * </pre>
 * <p>
 * Each method (like cars().addCar() from example) returns an SelbebexRequest -- request that will be
 * executed synchronously. <br>
 *   ex. selbebexApi.cars().addCar(car).execute();  <br>
 *       .execute() will return a certain response, as example UserResponse for users().register(...) method.
 *       IOException or its subclasses will be thrown in case of any problem.
 */
public class SelbebexApi {

    /**
     * Read on every SelbebexRequest.execute() for the auth token, so a token stored after login is
     * used by the next request without creating a new SelbebexApi.
     */
    private UserPreferences mUserPreferences;
    /**
     * One Gson serves both outgoing bodies, through setObjectContent, and incoming replies,
     * through the parser set in the factory initializer. The same naming strategy therefore shapes
     * the JSON keys sent and expected, and changing it changes every call at once.
     */
    private Gson mGson = new GsonBuilder()
            .setFieldNamingStrategy(new AndroidUnderscoreNamingStrategy()).create();
    /**
     * Wraps the single OkHttpClient made in the constructor, and must be assigned before
     * getRequestFactory() runs.
     */
    private HttpTransport mHttpTransport;
    /**
     * Builds every HTTP request of both request kinds below and applies the initializer from
     * getRequestFactory() to each one.
     */
    private HttpRequestFactory mRequestFactory;
    private Server mServer;
    private String mCurrentLocale;

    /**
     * Create an instance of {@link SelbebexApi}.
     */
    public SelbebexApi(Context context) {
        mUserPreferences = new UserPreferences(context);
        // Every request made through this SelbebexApi goes through this one client.
        OkHttpClient okHttpClient = new OkHttpClient();
        mHttpTransport = new OkHttpTransport.Builder()
                .setOkHttpClient(okHttpClient)
                .build();
        // Must follow the transport assignment, because getRequestFactory() dereferences
        // mHttpTransport, which is still null before the line above.
        mRequestFactory = getRequestFactory();
        // Every SelbebexRequest takes its base URL from this server each time it executes.
        mServer = new ProductionServer();
        // The language is read once. A locale change after construction is not reflected in
        // ACCEPT-LANGUAGE until a new SelbebexApi is created.
        mCurrentLocale = context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Creates the factory once. The initializer given here runs for each request the factory
     * builds, so each request gets its own GsonObjectParser and response handler instance, all
     * backed by mGson.
     */
    private HttpRequestFactory getRequestFactory() {
        return mHttpTransport.createRequestFactory(new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest request) throws IOException {
                // Only Accept is set here. X-AUTH-TOKEN and ACCEPT-LANGUAGE are added later in
                // SelbebexRequest.execute() and never in GoogleRequest.
                request.getHeaders().setAccept("application/json");
                // This parser is what parseAs(mResponseClass) in both execute() methods uses to
                // turn the JSON reply into a model.
                request.setParser(new GsonObjectParser(mGson));
                // The library hands non-success responses to this handler. Unless that leads to a
                // retry, request.execute() then throws an HttpResponseException, which is an
                // IOException.
                request.setUnsuccessfulResponseHandler(new SelbebexHttpUnsuccessfulResponseHandler());
            }
        });
    }

    /**
     * Each accessor returns a new group object with no fields of its own, holding only the link to
     * this SelbebexApi, so callers may keep it or call the accessor again.
     */
    public UsersApi users() {
        return new UsersApi();
    }

    public CarsApi cars() {
        return new CarsApi();
    }

    public AssistanceApi assistance() {
        return new AssistanceApi();
    }

    public GarageApi garage() {
        return new GarageApi();
    }

    public CrashAlertApi crashAlert() {
        return new CrashAlertApi();
    }

    public PlacesApi places() {
        return new PlacesApi();
    }

    public RoutesApi routes() {
        return new RoutesApi();
    }

    public ScheduledActivitiesApi scheduled() {
        return new ScheduledActivitiesApi();
    }

    public CostsApi costs() {
        return new CostsApi();
    }

    public GasStationsApi gasStations() {
        return new GasStationsApi();
    }

    public ErrorApi errors() {
        return new ErrorApi();
    }

    public DevicesApi devices() {
        return new DevicesApi();
    }

    public FeedbackApi feedback() {
        return new FeedbackApi();
    }

    public LocalizatorApi localizator() {
        return new LocalizatorApi();
    }

    public AnalyticsApi analytics() {
        return new AnalyticsApi();
    }

    /**
     * Account and login calls. Each method only builds a request object, and nothing reaches the
     * network until execute() is called on it.
     */
    public class UsersApi {

        public Register register(String name, String surname, String password,
                                 String email, String phoneNumber) {
            return new Register(name, surname, password, email, phoneNumber);
        }

        /**
         * 'POST /api/token'
         */
        public Login login(String email, String password) {
            // Ends up as the grant_type query parameter, because Login holds it in a @Key field
            // that its URL template does not consume.
            String grantType = "password";
            return new Login(email, password, grantType);
        }

        /**
         * PUT /api/user
         */
        public UpdateUnits updateUnits(String unitsOfLength, String unitsOfVolume) {
            return new UpdateUnits(unitsOfLength, unitsOfVolume);
        }

        /**
         * POST /api/user/passwords
         */
        public ResetPassword resetPassword(String email) {
            return new ResetPassword(email);
        }

        /**
         * PUT /api/user/update_avatar
         */
        public UpdateAvatar updateAvatar(File avatar) {
            // A null avatar fails here with NullPointerException when the request is built, since
            // UpdateAvatar checks it in its constructor rather than in execute().
            return new UpdateAvatar(avatar);
        }

        /**
         * PUT /api/user/
         */
        public UpdateData updateData(String name, String surname, String phoneNumber) {
            return new UpdateData(name, surname, phoneNumber);
        }

        /**
         * GET /api/user/
         */
        public GetUser getUser() {
            return new GetUser();
        }

        /**
         * POST /api/user/update_password
         */
        public UpdatePassword updatePassword(String oldPassword, String newPassword) {
            return new UpdatePassword(oldPassword, newPassword);
        }

        public LoginFacebook loginFacebook(String fbToken) {
            return new LoginFacebook(fbToken);
        }


        public class Register extends SelbebexRequest<UserResponse> {
            /**
             * The template has no leading slash, so UriTemplate.expand appends it to the server's
             * base URL as is. Templates that start with / replace the base URL's path instead.
             */
            private final static String REST_PATH = "api/user";

            /**
             * 'POST /api/user'
             */
            private Register(String name, String surname, String password,
                             String email, String phoneNumber) {
                // The null passed to super only initializes mContent. setObjectContent below
                // replaces it with the JSON body.
                super("POST", REST_PATH, null, UserResponse.class);

                // All five values are nested under one user member, so the body is a JSON object
                // whose single key holds the user fields.
                RegisterRequest registerRequest = new RegisterRequest();
                registerRequest.user = new RegisterRequest.User(name,
                        surname, password, email, phoneNumber);
                setObjectContent(registerRequest);
            }
        }

        /**
         * Posts email and password as JSON and grant_type as a query parameter. With template
         * api/token the URL is the base URL followed by api/token?grant_type=password.
         */
        public class Login extends SelbebexRequest<UserResponse> {
            private final static String REST_PATH = "api/token";

            @Key
            String grant_type;

            /**
             * 'POST /api/token'
             */
            private Login(String email, String password, String grantType) {
                super("POST", REST_PATH, null, UserResponse.class);
                this.grant_type = grantType;
                LoginEmailRequest loginRequest = new LoginEmailRequest();
                loginRequest.email = email;
                loginRequest.password = password;
                setObjectContent(loginRequest);
            }
        }

        /**
         * Typed Void, so process() skips its null check. Only the two unit values are sent, nested
         * under user.
         */
        public class UpdateUnits extends SelbebexRequest<Void> {
            private final static String REST_PATH = "/api/user";

            private UpdateUnits(String unitsOfLength, String unitsOfVolume) {
                super("PUT", REST_PATH, null, Void.class);
                UserUpdateRequest request = new UserUpdateRequest();
                request.user = new UserUpdateRequest.User(unitsOfLength, unitsOfVolume);
                setObjectContent(request);
            }
        }

        /**
         * The email sits at the top level of the body, not under user. execute() still attaches
         * whatever token the preferences return.
         */
        public class ResetPassword extends SelbebexRequest<Void> {
            private final static String REST_PATH = "/api/user/passwords";

            private ResetPassword(String email) {
                super("POST", REST_PATH, null, Void.class);
                ResetPasswordRequest request = new ResetPasswordRequest();
                request.email = email;
                setObjectContent(request);
            }
        }

        /**
         * Sends a multipart form instead of JSON, so it calls setContent directly rather than
         * setObjectContent.
         */
        public class UpdateAvatar extends SelbebexRequest<UserResponse> {
            private final static String REST_PATH = "/api/user/update_avatar";

            private UpdateAvatar(File avatar) {
                super("PUT", REST_PATH, null, UserResponse.class);
                MultipartFormContent content = new MultipartFormContent();
                content.addPart(new MultipartFormContent.Part("user[avatar]", new FileContent("image/*", $Gson$Preconditions.checkNotNull(avatar))).setFilename("image.jpg"));
                setContent(content);
            }
        }

        public class GetUser extends SelbebexRequest<UserResponse> {
            private final static String REST_PATH = "/api/user/";

            private GetUser() {
                super("GET", REST_PATH, null, UserResponse.class);
            }
        }

        /**
         * PUT to the same path as GetUser with name, surname and phone number under user, and the
         * reply is parsed as the updated UserResponse.
         */
        public class UpdateData extends SelbebexRequest<UserResponse> {
            private final static String REST_PATH = "/api/user/";

            private UpdateData(String name, String surname, String phoneNumber) {
                super("PUT", REST_PATH, null, UserResponse.class);
                UpdateDataRequest request = new UpdateDataRequest();
                request.user = new UpdateDataRequest.User(name, surname, phoneNumber);
                setObjectContent(request);
            }

        }

        /**
         * Both passwords travel in one user object. The Void type means a missing reply body is
         * not treated as an error.
         */
        public class UpdatePassword extends SelbebexRequest<Void> {
            private final static String REST_PATH = "/api/user/update_password";

            private UpdatePassword(String oldPassword, String newPassword) {
                super("POST", REST_PATH, null, Void.class);
                UpdatePasswordRequest request = new UpdatePasswordRequest();
                UpdatePasswordRequest.User user = new UpdatePasswordRequest.User(oldPassword, newPassword);
                request.user = user;
                setObjectContent(request);
            }
        }

        /**
         * POST /api/token?grant_type=facebook
         */
        public class LoginFacebook extends SelbebexRequest<UserResponse> {
            private final static String REST_PATH = "/api/token?grant_type=facebook";

            private LoginFacebook(String fbToken) {
                super("POST", REST_PATH, null, UserResponse.class);
                FacebookRequest request = new FacebookRequest();
                request.facebookToken = fbToken;
                setObjectContent(request);
            }
        }
    }

    public class CarsApi {

        /**
         * 'GET api/cars/regions'
         */
        public Regions getRegions() {
            return new Regions();
        }

        /**
         * 'GET api/cars/brands'
         */
        public Brands getBrands(int regionId) {
            return new Brands(regionId);
        }

        /**
         * 'GET api/cars/models'
         */
        public Models getModels(int carBrandId) {
            return new Models(carBrandId);
        }

        /**
         * 'GET api/cars/versions'
         */
        public Versions getVersions(int carModelId, int year) {
            return new Versions(carModelId, year);
        }

        /**
         * 'GET api/cars/version_years'
         */
        public Years getYears(int carModelId) {
            return new Years(carModelId);
        }

        /**
         * 'GET /api/car_groups'
         */
        public AllCars getUserCars() {
            return new AllCars();
        }

        /**
         * 'POST /api/cars'
         */
        public AddCar addCar(Car car) {
            return new AddCar(car);
        }

        /**
         * 'GET /api/cars/versions/{modelid}'
         */
        public CarDetails getCarDetails(int modelId) {
            return new CarDetails(modelId);
        }

        /**
         * PUT /api/cars/{carId}
         */
        public UpdateCar updateCar(int carId, UpdateCarRequest.UpdateCar car) {
            return new UpdateCar(carId, car);
        }

        /**
         * GET /api/cars/{carId}/invitees
         */
        public AccessIndex sharedContacts(int carId, int carGroupId) {
            return new AccessIndex(carId, carGroupId);
        }

        /**
         * POST /api/cars/grant_access
         */
        public Share shareTo(int carId, String email) {
            return new Share(carId, email);
        }

        /**
         * POST /api/cars/revoke_access
         */
        public RevokeShare revokeShare(int carId, String email) {
            return new RevokeShare(carId, email);
        }

        /**
         * POST /api/cars/{carId}
         */
        public UpdateVin updateVin(int carId, int carGroupId, String vin) {
            return new UpdateVin(carId, carGroupId, vin);
        }

        /**
         * DELETE /api/cars/{carId}
         */
        public DeleteCar deleteCar(int carId, int carGroupId) {
            return new DeleteCar(carId, carGroupId);
        }

        /**
         * The car id appears twice: carId fills {carId} in the path and is also sent in the JSON
         * body together with the group id and VIN.
         */
        public class UpdateVin extends SelbebexRequest<Void> {
            private final static String REST_PATH = "/api/cars/{carId}";
            /**
             * Must match the {carId} placeholder exactly. A field consumed by the path is not
             * repeated as a query parameter.
             */
            @Key
            int carId;

            private UpdateVin(int carId, int carGroupId, String vin) {
                super("POST", REST_PATH, null, Void.class);
                this.carId = carId;
                UpdateVinRequest request = new UpdateVinRequest();
                request.car = new UpdateVinRequest.VinCar(carId, carGroupId, vin);
                setObjectContent(request);
            }
        }

        /**
         * carId fills the path and car_group_id, absent from the template, becomes a query
         * parameter. For example, car 12 in group 3 gives /api/cars/12?car_group_id=3.
         */
        public class DeleteCar extends SelbebexRequest<Void> {
            private final static String REST_PATH = "/api/cars/{carId}";
            @Key
            int carId;
            @Key
            int car_group_id;

            private DeleteCar(int carId, int carGroupId) {
                super("DELETE", REST_PATH, null, Void.class);
                this.carId = carId;
                car_group_id = carGroupId;
            }
        }

        /**
         * Posts the car id and email under a revoke member. Share sends the same two values under
         * grant.
         */
        public class RevokeShare extends SelbebexRequest<Void> {
            private final static String REST_PATH = "/api/cars/revoke_access";

            private RevokeShare(int carId, String email) {
                super("POST", REST_PATH, null, Void.class);
                RevokeRequest req = new RevokeRequest();
                req.revoke = new RevokeRequest.Revoke(carId, email);
                setObjectContent(req);
            }
        }

        public class Share extends SelbebexRequest<Void> {

            private final static String REST_PATH = "/api/cars/grant_access";

            private Share(int carId, String email) {
                super("POST", REST_PATH, null, Void.class);
                ShareRequest req = new ShareRequest();
                req.grant = new ShareRequest.Grant(carId, email);
                setObjectContent(req);
            }
        }

        /**
         * The template uses lowercase {carid}, so the field must be named carid as well.
         * car_group_id is appended as a query parameter, giving for example
         * /api/cars/12/invitees?car_group_id=3.
         */
        public class AccessIndex extends SelbebexRequest<AccessIndexResponse> {

            private final static String REST_PATH = "/api/cars/{carid}/invitees";
            @Key
            int carid;
            @Key
            int car_group_id;

            private AccessIndex(int carId, int carGroupId) {
                super("GET", REST_PATH, null, AccessIndexResponse.class);
                this.carid = carId;
                this.car_group_id = carGroupId;

            }
        }

        /**
         * The car id goes to the path, while the group id is copied out of the car object to the
         * top level of the body.
         */
        public class UpdateCar extends SelbebexRequest<UpdateCarResponse> {

            private final static String REST_PATH = "/api/cars/{carid}";
            @Key
            int carid;

            private UpdateCar(int carId, UpdateCarRequest.UpdateCar car) {
                super("PUT", REST_PATH, null, UpdateCarResponse.class);
                this.carid = carId;
                UpdateCarRequest request = new UpdateCarRequest();
                // Reading car.groupId throws NullPointerException for a null car, before any
                // network call.
                request.carGroupId = car.groupId;
                request.car = car;
                setObjectContent(request);
            }
        }

        /**
         * Sends the Car object itself as the body, without a wrapper member, and parses the reply
         * as a Car.
         */
        public class AddCar extends SelbebexRequest<Car> {

            private final static String REST_PATH = "/api/cars";

            private AddCar(Car car) {
                super("POST", REST_PATH, null, Car.class);
                setObjectContent(car);
            }
        }

        /**
         * Reads /api/car_groups into CarGroupsResponse. LocalizatorApi.getCars() reads /api/cars
         * into CarsResponse instead.
         */
        public class AllCars extends SelbebexRequest<CarGroupsResponse> {

            private final static String REST_PATH = "/api/car_groups";

            private AllCars() {
                super("GET", REST_PATH, null, CarGroupsResponse.class);
            }
        }

        public class Regions extends SelbebexRequest<RegionsResponse> {

            /**
             * Relative like the other catalogue paths here, so it is appended to the base URL
             * rather than replacing its path.
             */
            private final static String REST_PATH = "api/cars/regions";

            private Regions() {
                super("GET", REST_PATH, null, RegionsResponse.class);
            }
        }

        public class Brands extends SelbebexRequest<BrandsResponse> {

            private final static String REST_PATH = "api/cars/brands";

            /**
             * Becomes a query parameter, so region 5 gives api/cars/brands?region_id=5. As an int
             * it defaults to 0 and is always present.
             */
            @Key
            int region_id;

            private Brands(int regionId) {
                super("GET", REST_PATH, null, BrandsResponse.class);
                region_id = regionId;
            }
        }


        public class Models extends SelbebexRequest<ModelsResponse> {

            private final static String REST_PATH = "api/cars/models";

            /**
             * The brand id travels as a query parameter, not a path segment, since the template
             * has no placeholder.
             */
            @Key
            int car_brand_id;

            private Models(int carBrandId) {
                super("GET", REST_PATH, null, ModelsResponse.class);
                car_brand_id = carBrandId;
            }
        }


        public class Versions extends SelbebexRequest<VersionsResponse> {

            private final static String REST_PATH = "api/cars/versions";

            /**
             * The template has no placeholders, so both fields become query parameters, such as
             * car_model_id=7 together with the year.
             */
            @Key
            int car_model_id;
            @Key
            int year;

            private Versions(int carModelId, int year) {
                super("GET", REST_PATH, null, VersionsResponse.class);
                car_model_id = carModelId;
                this.year = year;
            }
        }

        public class Years extends SelbebexRequest<YearsResponse> {

            private final static String REST_PATH = "api/cars/version_years";

            /**
             * Same parameter name as in Versions, but without a year, because this call lists the
             * years themselves.
             */
            @Key
            int car_model_id;

            private Years(int carModelId) {
                super("GET", REST_PATH, null, YearsResponse.class);
                car_model_id = carModelId;
            }
        }

        public class CarDetails extends SelbebexRequest<CarAdditionalData> {

            /**
             * Unlike Versions, the model id goes into the path, so model 7 gives
             * /api/cars/versions/7.
             */
            private final static String REST_PATH = "/api/cars/versions/{modelid}";

            @Key
            int modelid;

            private CarDetails(int modelId) {
                super("GET", REST_PATH, null, CarAdditionalData.class);
                this.modelid = modelId;
            }
        }
    }

    /**
     * Roadside assistance lookup and per-car selection. Select and Deselect send the same body
     * shape and differ only in the path.
     */
    public class AssistanceApi {
        /**
         * GET api/cars/{carId}/roadside_assistances/selected
         */
        public Selected getSelected(int carId) {
            return new Selected(carId);
        }

        public class Selected extends SelbebexRequest<RoadsideResponse> {
            private final static String REST_PATH = "/api/cars/{carId}/roadside_assistances/selected";
            @Key
            int carId;

            private Selected(int carId) {
                super("GET", REST_PATH, null,
                        RoadsideResponse.class);
                this.carId = carId;
            }
        }

        /**
         * GET api/roadside_assistances
         */
        public AllNear getAllNear(double lat, double lng) {
            return new AllNear(lat, lng);
        }

        public class AllNear extends SelbebexRequest<RoadsideResponse> {
            private final static String REST_PATH = "/api/roadside_assistances";
            @Key
            double lat;
            @Key
            double lng;
            /**
             * distance and limit are fixed in the constructor and not exposed to callers. With lat
             * and lng, all four go into the query string.
             */
            @Key
            int distance;
            @Key
            int limit;

            private AllNear(double lat, double lng) {
                super("GET", REST_PATH, null,
                        RoadsideResponse.class);
                this.lng = lng;
                this.lat = lat;
                distance = 2900000;
                limit = 100;
            }
        }

        /**
         * GET /api/roadside_assistances/search
         */
        public Search searchAssistance(String query) {
            return new Search(query);
        }

        /**
         * The search text and a fixed limit of 100 are sent as query parameters. No car is
         * involved, unlike the garage search.
         */
        public class Search extends SelbebexRequest<RoadsideResponse> {
            private final static String REST_PATH = "/api/roadside_assistances/search";
            @Key
            String query;
            @Key
            int limit;

            private Search(String query) {
                super("GET", REST_PATH, null,
                        RoadsideResponse.class);
                this.query = query;
                limit = 100;
            }
        }

        /**
         * POST /api/cars/{carId}/roadside_assistances/select
         */
        public Select selectAssistance(int carId, int roadsideAssistanceId) {
            return new Select(carId, roadsideAssistanceId);
        }

        /**
         * carId fills the path, and the assistance id travels only in the JSON body.
         */
        public class Select extends SelbebexRequest<Void> {
            private final static String REST_PATH = "/api/cars/{carId}/roadside_assistances/select";
            @Key
            int carId;

            private Select(int carId, int roadsideAssistanceId) {

                super("POST", REST_PATH, null,
                        Void.class);
                this.carId = carId;
                AssistanceActionRequest request = new AssistanceActionRequest();
                request.roadsideAssistance = new AssistanceActionRequest.RoadsideAssistance(roadsideAssistanceId);
                setObjectContent(request);
            }
        }

        /**
         * POST /api/cars/{carId}/roadside_assistances/deselect
         */
        public Deselect deselectAssistance(int carId, int roadsideAssistanceId) {
            return new Deselect(carId, roadsideAssistanceId);
        }

        public class Deselect extends SelbebexRequest<Void> {
            private final static String REST_PATH = "/api/cars/{carId}/roadside_assistances/deselect";
            @Key
            int carId;

            private Deselect(int carId, int roadsideAssistanceId) {
                super("POST", REST_PATH, null,
                        Void.class);
                this.carId = carId;
                AssistanceActionRequest request = new AssistanceActionRequest();
                request.roadsideAssistance = new AssistanceActionRequest.RoadsideAssistance(roadsideAssistanceId);
                setObjectContent(request);
            }
        }
    }

    /**
     * Garage lookup, selection and reports per car. Unlike AssistanceApi, the nearby and search
     * lookups also send car_id as a query parameter.
     */
    public class GarageApi {

        /**
         * GET api/cars/{carId}/garages/selected
         */
        public Selected getSelected(int carId) {
            return new Selected(carId);
        }

        public class Selected extends SelbebexRequest<GarageResponse> {
            private final static String REST_PATH = "/api/cars/{carId}/garages/selected";
            @Key
            int carId;

            private Selected(int carId) {
                super("GET", REST_PATH, null,
                        GarageResponse.class);
                this.carId = carId;
            }
        }

        /**
         * GET api/garages
         */
        public AllNear getAllNear(double lat, double lng, int carId) {
            return new AllNear(lat, lng, carId);
        }

        public class AllNear extends SelbebexRequest<GarageResponse> {
            private final static String REST_PATH = "/api/garages";
            @Key
            double lat;
            @Key
            double lng;
            @Key
            int distance;
            @Key
            int limit;
            @Key
            int car_id;

            /**
             * Same fixed distance and limit as the roadside lookup, plus the car id. All five
             * fields become query parameters.
             */
            private AllNear(double lat, double lng, int carId) {
                super("GET", REST_PATH, null,
                        GarageResponse.class);
                this.lat = lat;
                this.lng = lng;
                distance = 2900000;
                limit = 100;
                car_id = carId;
            }
        }

        /**
         * api/garages/search
         */
        public Search searchGarage(String query, int carId) {
            return new Search(query, carId);
        }

        public class Search extends SelbebexRequest<GarageResponse> {
            private final static String REST_PATH = "/api/garages/search";
            @Key
            String query;
            @Key
            int limit;
            @Key
            int car_id;

            private Search(String query, int carId) {
                super("GET", REST_PATH, null,
                        GarageResponse.class);
                this.query = query;
                limit = 100;
                car_id = carId;
            }
        }

        /**
         * POST /api/cars/{carId}/garages/select
         */
        public AddGarage addGarage(int carId, int garageId, boolean errorReportSharing) {
            return new AddGarage(carId, garageId, errorReportSharing);
        }

        public class AddGarage extends SelbebexRequest<Void> {
            private final static String REST_PATH = "/api/cars/{carId}/garages/select";
            @Key
            int carId;

            /**
             * Selecting also carries the errorReportSharing flag in the body, while RemoveGarage
             * builds the Garage from the id alone.
             */
            private AddGarage(int carId, int garageId, boolean errorReportSharing) {

                super("POST", REST_PATH, null,
                        Void.class);
                this.carId = carId;
                GarageActionRequest request = new GarageActionRequest();
                request.garage = new GarageActionRequest.Garage(garageId, errorReportSharing);
                setObjectContent(request);
            }
        }

        /**
         * POST /api/cars/{carId}/garages/deselect
         */
        public RemoveGarage removeGarage(int carId, int garageId) {
            return new RemoveGarage(carId, garageId);
        }

        public class RemoveGarage extends SelbebexRequest<Void> {
            private final static String REST_PATH = "/api/cars/{carId}/garages/deselect";
            @Key
            int carId;

            private RemoveGarage(int carId, int garageId) {
                super("POST", REST_PATH, null,
                        Void.class);
                this.carId = carId;
                GarageActionRequest request = new GarageActionRequest();
                // The one-argument Garage constructor is used, so no sharing flag is given for
                // deselection.
                request.garage = new GarageActionRequest.Garage(garageId);
                setObjectContent(request);
            }
        }

        /**
         * POST /api/cars/{carId}/garage_reports
         */
        public SendReport sendRaport(int carId, int garageId) {
            return new SendReport(carId, garageId);
        }

        /**
         * Posts a garage report naming the garage id, under the car taken from the path.
         */
        public class SendReport extends SelbebexRequest<Void> {
            private final static String REST_PATH = "/api/cars/{carId}/garage_reports";
            @Key
            int carId;

            private SendReport(int carId, int garageId) {

                super("POST", REST_PATH, null,
                        Void.class);
                this.carId = carId;
                GarageReportRequest request = new GarageReportRequest();
                request.garageReport = new GarageReportRequest.GarageReport(garageId);
                setObjectContent(request);
            }
        }
    }

    /**
     * Per-car crash alert recipients and the alert itself. The list and add calls share one
     * template and differ only in method and body.
     */
    public class CrashAlertApi {


        /**
         * GET /api/cars/{carId}/crash_alert_recipients
         */
        public AlertContacts getContacts(int carId) {
            return new AlertContacts(carId);
        }

        public class AlertContacts extends SelbebexRequest<CrashAlertContactsResponse> {
            private final static String REST_PATH = "/api/cars/{carId}/crash_alert_recipients";
            @Key
            int carId;

            private AlertContacts(int carId) {
                super("GET", REST_PATH, null,
                        CrashAlertContactsResponse.class);
                this.carId = carId;
            }
        }

        /**
         * POST /api/cars/{carId}/crash_alert_recipients
         */
        public AlertAddContact addContact(int carId, String name, String phoneNumber) {
            return new AlertAddContact(carId, name, phoneNumber);
        }

        public class AlertAddContact extends SelbebexRequest<Void> {
            private final static String REST_PATH = "/api/cars/{carId}/crash_alert_recipients";
            @Key
            int carId;

            /**
             * The recipient is built field by field and wrapped under crashAlertRecipient before
             * serialization.
             */
            private AlertAddContact(int carId, String name, String phoneNumber) {

                super("POST", REST_PATH, null,
                        Void.class);
                this.carId = carId;
                CreateCrashContactRequest request = new CreateCrashContactRequest();
                CrashAlertRecipent recipent = new CrashAlertRecipent();
                recipent.name = name;
                recipent.phoneNumber = phoneNumber;
                request.crashAlertRecipient = recipent;
                setObjectContent(request);
            }
        }

        /**
         * DELETE /api/cars/{carId}/crash_alert_recipients/{recipientId}
         */
        public AlertDeleteContact deleteContact(int carId, int recipientId) {
            return new AlertDeleteContact(carId, recipientId);
        }

        /**
         * The public method's recipientId arrives here as contactId, the name the second
         * placeholder needs. Car 12 and recipient 4 give /api/cars/12/crash_alert_recipients/4.
         */
        public class AlertDeleteContact extends SelbebexRequest<Void> {
            private final static String REST_PATH = "/api/cars/{carId}/crash_alert_recipients/{contactId}";
            @Key
            int carId;
            @Key
            int contactId;

            private AlertDeleteContact(int carId, int contactId) {
                super("DELETE", REST_PATH, null,
                        Void.class);
                this.carId = carId;
                this.contactId = contactId;
            }
        }

        /**
         * POST /api/cars/{carId}/crash_alerts
         */
        public SendCrashAlert sendCrashAlert(int carId, double lat, double lng) {
            return new SendCrashAlert(carId, lat, lng);
        }

        /**
         * The body holds only the latitude and longitude. The car comes from the path.
         */
        public class SendCrashAlert extends SelbebexRequest<Void> {
            private final static String REST_PATH = "/api/cars/{carId}/crash_alerts";
            @Key
            int carId;

            private SendCrashAlert(int carId, double lat, double lng) {

                super("POST", REST_PATH, null,
                        Void.class);
                this.carId = carId;
                SendCrashRequest request = new SendCrashRequest();
                request.crashAlert = new SendCrashRequest.CrashAlert(lat, lng);
                setObjectContent(request);
            }
        }

    }

    /**
     * The user's saved places: add, list and delete, all under /api/user/my_places.
     */
    public class PlacesApi {

        /**
         * POST   /api/user/my_places
         */
        public AddPlace addPlace(String address, String name, double lat, double lng) {
            return new AddPlace(address, name, lat, lng);
        }

        public class AddPlace extends SelbebexRequest<Void> {
            private final static String REST_PATH = "/api/user/my_places";

            private AddPlace(String address, String name, double lat, double lng) {
                super("POST", REST_PATH, null,
                        Void.class);
                NewPlaceRequest request = new NewPlaceRequest();
                // Place takes the name before the address, the reverse of addPlace's parameter
                // order.
                request.myPlace = new Place(name, address, lat, lng);
                setObjectContent(request);
            }
        }

        /**
         * GET    /api/user/my_places
         */
        public ShowPlaces showPlaces() {
            return new ShowPlaces();
        }

        public class ShowPlaces extends SelbebexRequest<PlacesResponse> {

            private final static String REST_PATH = "/api/user/my_places";

            private ShowPlaces() {
                super("GET", REST_PATH, null, PlacesResponse.class);
            }
        }

        /**
         * DELETE /api/user/my_places/{id}
         */
        public RemovePlace removePlace(int placeId) {
            return new RemovePlace(placeId);
        }

        public class RemovePlace extends SelbebexRequest<Void> {

            /**
             * The placeholder matches the field placeId, so place 9 gives /api/user/my_places/9.
             */
            private final static String REST_PATH = "/api/user/my_places/{placeId}";

            @Key
            int placeId;

            private RemovePlace(int placeId) {
                super("DELETE", REST_PATH, null, Void.class);
                this.placeId = placeId;
            }
        }
    }

    /**
     * Routes per car, plus a reverse-geocoding lookup that goes to a different host through
     * GoogleRequest.
     */
    public class RoutesApi {
        /**
         * api/cars/{carId}/routes
         */
        public AllRoutes allRoutes(int carid) {
            return new AllRoutes(carid);
        }

        public class AllRoutes extends SelbebexRequest<RoutesResponse> {
            private final static String REST_PATH = "/api/cars/{carId}/routes";
            @Key
            int carId;
            @Key
            int limit;

            private AllRoutes(int carId) {
                super("GET", REST_PATH, null, RoutesResponse.class);
                this.carId = carId;
                // Fixed page size, sent next to the car id in the path, so car 8 gives
                // /api/cars/8/routes?limit=999.
                limit = 999;
            }
        }

        /**
         * GET /api/cars/{carId}/routes/{routeId}
         */
        public RouteDetails getRouteById(int carId, int routeId) {
            return new RouteDetails(carId, routeId);
        }

        public class RouteDetails extends SelbebexRequest<RouteResponse> {
            /**
             * Both ids are placeholders, so no query parameters are added. DeleteRoute uses the
             * same template with DELETE.
             */
            private final static String REST_PATH = "/api/cars/{carId}/routes/{routeId}";
            @Key
            int carId;
            @Key
            int routeId;

            private RouteDetails(int carId, int routeId) {
                super("GET", REST_PATH, null, RouteResponse.class);
                this.carId = carId;
                this.routeId = routeId;
            }
        }

        /**
         * DELETE /api/cars/{carId}/routes/{routeId}
         */
        public DeleteRoute deleteRouteById(int carId, int routeId) {
            return new DeleteRoute(carId, routeId);
        }

        public class DeleteRoute extends SelbebexRequest<Void> {
            private final static String REST_PATH = "/api/cars/{carId}/routes/{routeId}";
            @Key
            int carId;
            @Key
            int routeId;

            private DeleteRoute(int carId, int routeId) {
                super("DELETE", REST_PATH, null, Void.class);
                this.carId = carId;
                this.routeId = routeId;
            }
        }

        /**
         * POST /api/cars/{carId}/routes
         */
        public CreateRoute createRoute(int carId, Route route) {
            return new CreateRoute(carId, route);
        }

        public class CreateRoute extends SelbebexRequest<RouteResponse> {
            private final static String REST_PATH = "/api/cars/{carId}/routes";
            @Key
            int carId;

            private CreateRoute(int carId, Route route) {
                super("POST", REST_PATH, null, RouteResponse.class);
                this.carId = carId;
                // The body reuses RouteResponse as its envelope, so the JSON sent has the same
                // shape as the RouteResponse parsed back.
                RouteResponse response = new RouteResponse();
                response.route = route;
                setObjectContent(response);
            }
        }

        /**
         * GET http://maps.googleapis.com/maps/api/geocode/json?latlng=
         */
        public RouteAddress getRouteAddress(double lat, double lng) {
            return new RouteAddress(lat, lng);
        }

        /**
         * Reverse-geocodes one point. It is the only request here built on GoogleRequest, so it
         * carries no Selbebex headers.
         */
        public class RouteAddress extends GoogleRequest<AddressResponse> {
            private final static String REST_PATH = "/maps/api/geocode/json";
            @Key
            String latlng;

            private RouteAddress(double lat, double lng) {
                super("GET", REST_PATH, null, AddressResponse.class);
                // Coordinates are joined with a comma using Java's double-to-string form, so lat
                // 52.25 and lng 21.0 give the query parameter latlng=52.25,21.0.
                latlng = String.valueOf(lat) + "," + lng;
            }
        }
    }

    /**
     * Scheduled activities per car. Create and update send the same CreateActivityRequest body and
     * differ in method and in the activityId placeholder.
     */
    public class ScheduledActivitiesApi {

        /**
         * GET api/cars/{carId}/scheduled_activities
         */
        public ListById listByCarId(int carId) {
            return new ListById(carId);
        }

        public class ListById extends SelbebexRequest<ScheduledActivitiesResponse> {
            private final static String REST_PATH = "/api/cars/{carId}/scheduled_activities";
            @Key
            int carId;

            private ListById(int carId) {
                super("GET", REST_PATH, null, ScheduledActivitiesResponse.class);
                this.carId = carId;
            }
        }

        /**
         * DELETE /api/cars/{carId}/scheduled_activities/{scheduledActivityId}
         */
        public DeleteActivity deleteById(int carId, int activityId) {
            return new DeleteActivity(carId, activityId);
        }

        public class DeleteActivity extends SelbebexRequest<Void> {
            private final static String REST_PATH = "/api/cars/{carId}/scheduled_activities/{activityId}";
            @Key
            int carId;
            @Key
            int activityId;

            private DeleteActivity(int carId, int activityId) {
                super("DELETE", REST_PATH, null, Void.class);
                this.carId = carId;
                this.activityId = activityId;
            }
        }

        /**
         * POST /api/cars/{carId}/scheduled_activities
         */
        public CreateActivity createActivity(int carId, String name, long date,
                                             int targetMileage, int currentMileage) {
            return new CreateActivity(carId, name, date, targetMileage, currentMileage);
        }

        public class CreateActivity extends SelbebexRequest<Void> {
            private final static String REST_PATH = "/api/cars/{carId}/scheduled_activities";
            @Key
            int carId;

            private CreateActivity(int carId, String name, long date,
                                   int targetMileage, int currentMileage) {
                super("POST", REST_PATH, null, Void.class);
                this.carId = carId;
                CreateActivityRequest request = new CreateActivityRequest();
                ScheduledActivity scheduledActivity = new ScheduledActivity();
                scheduledActivity.name = name;
                // The date is passed through as the caller's long, with no conversion.
                scheduledActivity.date = date;
                scheduledActivity.targetMileage = targetMileage;
                scheduledActivity.currentMileage = currentMileage;
                request.scheduledActivity = scheduledActivity;
                setObjectContent(request);
            }
        }

        /**
         * PUT /api/cars/{carId}/scheduled_activities/{scheduledActivityId}
         */
        public UpdateActivity updateActivity(int carId, int scheduledActivityId, String name,
                                             long date, int targetMileage, int currentMileage) {
            return new UpdateActivity(carId, scheduledActivityId, name, date, targetMileage, currentMileage);
        }

        public class UpdateActivity extends SelbebexRequest<Void> {
            private final static String REST_PATH = "/api/cars/{carId}/scheduled_activities/{activityId}";
            @Key
            int carId;
            @Key
            int activityId;

            private UpdateActivity(int carId, int scheduledActivityId, String name, long date,
                                   int targetMileage, int currentMileage) {
                super("PUT", REST_PATH, null, Void.class);
                this.carId = carId;
                // The public argument scheduledActivityId is stored as activityId to match the
                // {activityId} placeholder.
                this.activityId = scheduledActivityId;
                CreateActivityRequest request = new CreateActivityRequest();
                ScheduledActivity scheduledActivity = new ScheduledActivity();
                scheduledActivity.name = name;
                scheduledActivity.date = date;
                scheduledActivity.targetMileage = targetMileage;
                scheduledActivity.currentMileage = currentMileage;
                request.scheduledActivity = scheduledActivity;
                setObjectContent(request);
            }
        }
    }

    /**
     * Costs per car. Create and edit share the CreateCostRequest body and the CreateCostResponse
     * reply type.
     */
    public class CostsApi {
        /**
         * GET /api/cars/{carId}/costs
         */
        public AllCosts getCostsByCar(int carId) {
            return new AllCosts(carId);
        }

        public class AllCosts extends SelbebexRequest<CostsResponse> {
            private final static String REST_PATH = "/api/cars/{carId}/costs";
            @Key
            int carId;

            private AllCosts(int carId) {
                super("GET", REST_PATH, null, CostsResponse.class);
                this.carId = carId;

            }
        }

        /**
         * POST /api/cars/{carId}/costs
         */
        public CreateCost createCost(int carId, Cost cost) {
            return new CreateCost(carId, cost);
        }

        public class CreateCost extends SelbebexRequest<CreateCostResponse> {
            private final static String REST_PATH = "/api/cars/{carId}/costs";
            @Key
            int carId;

            private CreateCost(int carId, Cost cost) {
                super("POST", REST_PATH, null, CreateCostResponse.class);
                this.carId = carId;
                CreateCostRequest request = new CreateCostRequest();
                request.cost = cost;
                setObjectContent(request);
            }
        }

        /**
         * DELETE    /api/cars/{carId}/costs/{costId}
         */
        public DeleteCost deleteCost(int carId, int costId) {
            return new DeleteCost(carId, costId);
        }

        public class DeleteCost extends SelbebexRequest<Void> {
            private final static String REST_PATH = "/api/cars/{carId}/costs/{costId}";
            @Key
            int carId;
            @Key
            int costId;

            private DeleteCost(int carId, int costId) {
                super("DELETE", REST_PATH, null, Void.class);
                this.carId = carId;
                this.costId = costId;
            }
        }

        /**
         * PUT /api/cars/{carId}/costs/{costId}
         */
        public EditCost editCost(int carId, Cost cost) {
            return new EditCost(carId, cost);
        }

        public class EditCost extends SelbebexRequest<CreateCostResponse> {
            private final static String REST_PATH = "/api/cars/{carId}/costs/{costId}";
            @Key
            int carId;
            @Key
            int costId;

            private EditCost(int carId, Cost cost) {
                super("PUT", REST_PATH, null, CreateCostResponse.class);
                this.carId = carId;
                // The path's cost id is taken from the Cost object itself, so the URL uses
                // whatever id it holds. A null cost throws NullPointerException here.
                costId = cost.id;
                CreateCostRequest request = new CreateCostRequest();
                request.cost = cost;
                setObjectContent(request);
            }
        }
    }

    public class GasStationsApi {
        /**
         * GET /api/gas_station_locations
         *
         * Params: limit, lat, lng
         */
        public NearStations getNearStations(double lat, double lng) {
            return new NearStations(lat, lng);
        }

        public class NearStations extends SelbebexRequest<GasStationsResponse> {
            /**
             * The trailing slash is kept, so lat, lng and the fixed limit of 100 follow
             * /api/gas_station_locations/ as query parameters.
             */
            private final static String REST_PATH = "/api/gas_station_locations/";
            @Key
            double lat;
            @Key
            double lng;
            @Key
            int limit;

            private NearStations(double lat, double lng) {
                super("GET", REST_PATH, null, GasStationsResponse.class);
                this.lat = lat;
                this.lng = lng;
                this.limit = 100;
            }
        }
    }

    /**
     * Error reports per car: list, send many at once, and archive.
     */
    public class ErrorApi {
        /**
         * GET /api/cars/{carId}/error_reports
         */
        public AllErrors getErrors(int carId) {
            return new AllErrors(carId);
        }

        public class AllErrors extends SelbebexRequest<ErrorsResponse> {
            private final static String REST_PATH = "/api/cars/{carId}/error_reports";
            @Key
            int carId;

            private AllErrors(int carId) {
                super("GET", REST_PATH, null, ErrorsResponse.class);
                this.carId = carId;

            }
        }

        /**
         * POST /api/cars/{carId}/error_reports/create_multiple
         */
        public SendErrors sendErrors(int carId, CreateErrorsRequest.ErrorReports errorReports) {
            return new SendErrors(carId, errorReports);
        }

        /**
         * Posts several reports in one call and parses the reply with the same ErrorsResponse
         * model as getErrors.
         */
        public class SendErrors extends SelbebexRequest<ErrorsResponse> {
            private final static String REST_PATH = "/api/cars/{carId}/error_reports/create_multiple";
            @Key
            int carId;

            private SendErrors(int carId, CreateErrorsRequest.ErrorReports errorReports) {
                super("POST", REST_PATH, null, ErrorsResponse.class);
                this.carId = carId;
                CreateErrorsRequest request = new CreateErrorsRequest();
                request.errorReports = errorReports;
                setObjectContent(request);
            }
        }


        /**
         * GET /api/cars/{carId}/error_reports/{errorId}/archive
         */
        public ArchiveError archiveError(int carId, int fromErrorId) {
            return new ArchiveError(carId, fromErrorId);
        }

        public class ArchiveError extends SelbebexRequest<Void> {
            private final static String REST_PATH = "/api/cars/{carId}/error_reports/{errorId}/archive";
            @Key
            int carId;
            @Key
            int errorId;

            private ArchiveError(int carId, int fromErrorId) {
                // Sent as GET with no body. The id given to archiveError as fromErrorId fills
                // {errorId}.
                super("GET", REST_PATH, null, Void.class);
                this.carId = carId;
                this.errorId = fromErrorId;
            }
        }
    }

    /**
     * Declared directly in SelbebexApi rather than inside DevicesApi. Its private constructor is
     * still reachable from DevicesApi, since Java allows private access anywhere within one
     * top-level class.
     */
    public class RegisterDevice extends SelbebexRequest<Void> {
        private final static String REST_PATH = "/api/user/devices";

        /**
         * 'POST /api/user/devices'
         */
        private RegisterDevice(String deviceToken, String appVersion,
                               String deviceInfo, String language) {
            super("POST", REST_PATH, null, Void.class);

            // The device token sits at the top level of the body, while app version, device info
            // and language are grouped under device.
            CreateDeviceRequest request = new CreateDeviceRequest();
            request.deviceToken = deviceToken;
            CreateDeviceRequest.Device device = new CreateDeviceRequest.Device(appVersion, deviceInfo, language);
            request.device = device;
            setObjectContent(request);
        }
    }

    /**
     * Only delegates to RegisterDevice, whose constructor it may call because both are members of
     * SelbebexApi.
     */
    public class DevicesApi {

        /**
         * 'POST /api/user/devices'
         */
        public RegisterDevice registerDevice(String deviceToken, String appVersion,
                                             String deviceInfo, String deviceLanguage) {
            return new RegisterDevice(deviceToken, appVersion, deviceInfo, deviceLanguage);
        }
    }

    public class FeedbackApi {
        /**
         * 'POST /api/user/feedbacks'
         */
        public SendFeedback sendFeedback(String deviceToken, int score, String message) {
            return new SendFeedback(deviceToken, score, message);
        }

        public class SendFeedback extends SelbebexRequest<Void> {
            private final static String REST_PATH = "/api/user/feedbacks";

            /**
             * 'POST /api/user/feedbacks'
             */
            private SendFeedback(String deviceToken, int score, String message) {
                super("POST", REST_PATH, null, Void.class);

                // Same layout as device registration: the token at the top level, with score and
                // message under feedback.
                SendFeedbackRequest request = new SendFeedbackRequest();
                request.deviceToken = deviceToken;
                SendFeedbackRequest.Feedback feedback = new SendFeedbackRequest.Feedback(score, message);
                request.feedback = feedback;
                setObjectContent(request);
            }
        }
    }

    public class LocalizatorApi {
        /**
         * GET /api/cars
         */
        public GetCars getCars() {
            return new GetCars();
        }

        /**
         * Returns CarsResponse for /api/cars, separate from the car groups read by
         * CarsApi.getUserCars().
         */
        public class GetCars extends SelbebexRequest<CarsResponse> {
            private final static String REST_PATH = "/api/cars";

            /**
             * 'GET /api/cars'
             */
            private GetCars() {
                super("GET", REST_PATH, null, CarsResponse.class);
            }
        }
    }

    public class AnalyticsApi {

        public ConnectionAnalytics sendConnectionAnalytics(List<ConnectionAnalytic> obdBluetoothEvents) {
            return new ConnectionAnalytics(obdBluetoothEvents);
        }

        public class ConnectionAnalytics extends SelbebexRequest<Void> {
            private final static String REST_PATH = "/api/obd_bluetooth_events";

            /**
             * 'POST /api/obd_bluetooth_events'
             */
            private ConnectionAnalytics(List<ConnectionAnalytic> obdBluetoothEvents) {
                super("POST", REST_PATH, null, Void.class);
                ConnectionAnalyticsRequest request = new ConnectionAnalyticsRequest();
                // The events list is placed in the body as one member and serialized with the
                // shared Gson.
                request.obdBluetoothEvents = obdBluetoothEvents;
                setObjectContent(request);
            }
        }
    }


    public abstract class SelbebexRequest<T> {

        private final String mUriTemplate;
        private final String mRequestMethod;
        /**
         * Drives both parseAs and the checks in process(). Void marks calls where a missing reply
         * model is accepted.
         */
        private final Class<T> mResponseClass;
        /**
         * Null means no request body. The last call to setContent or setObjectContent decides what
         * is sent.
         */
        private HttpContent mContent;

        public SelbebexRequest(String requestMethod, String uriTemplate, HttpContent content,
                               Class<T> responseClass) {

            // A null method, template or response class throws NullPointerException while the
            // request is built, not when it executes.
            mUriTemplate = $Gson$Preconditions.checkNotNull(uriTemplate);
            mRequestMethod = $Gson$Preconditions.checkNotNull(requestMethod);
            mResponseClass = $Gson$Preconditions.checkNotNull(responseClass);
            // Every subclass in this file passes null here, so the body starts empty until the
            // subclass sets one.
            setObjectContent(content);
        }

        public void setObjectContent(Object object) {
            // A null object clears the body. Any other object is turned into JSON through
            // a content instance of its own, created for this request.
            setContent(object == null ? null : new StreamingGsonHttpContent(mGson).setObject(object));
        }

        /**
         * Stores the content unchanged. The avatar upload uses it to send multipart data instead
         * of JSON.
         */
        public void setContent(HttpContent content) {
            mContent = content;
        }

        /**
         * Sends synchronously on the calling thread and returns the parsed, processed model. Base
         * URL and token are read at call time, and any failure, including ValidationException from
         * process(), surfaces as an IOException.
         */
        public T execute() throws IOException {
            final String baseSelbebexUrl = mServer.getBaseUrl();
            String authToken = mUserPreferences.getUserAuthToken();
            // With true, placeholders like {carId} take the matching @Key values and every other
            // @Key field becomes a query parameter.
            final GenericUrl requestUrl = new GenericUrl(UriTemplate
                    .expand(baseSelbebexUrl, mUriTemplate, this, true));
            // buildRequest runs the factory initializer, so the Accept header, parser and response
            // handler are already set before the two headers below.
            HttpRequest request = mRequestFactory
                    .buildRequest(mRequestMethod, requestUrl, mContent);
            // The token comes from preferences at this moment, so requests built before login
            // carry the token stored by the time they execute.
            request.getHeaders().put("X-AUTH-TOKEN", authToken);
            request.getHeaders().put("ACCEPT-LANGUAGE", mCurrentLocale);
            // Runs after both headers, so an override sees the finished request and can adjust or
            // replace them.
            setupRequest(request);
            // parseAs uses the GsonObjectParser set by the initializer, so replies are read with
            // the same naming strategy as the bodies sent.
            T response = request.execute().parseAs(mResponseClass);

            process(response);
            return response;
        }

        protected void setupRequest(HttpRequest request) {
        }

        /**
         * Two checks in order. A null model for a non-Void class throws ValidationException, then
         * a ProcessableType model gets its own process() call.
         */
        protected void process(T response) throws IOException {
            boolean isVoid = Void.class.equals(mResponseClass);
            if (!isVoid && (response == null)) {
                throw new ValidationException("Data could not be null");
            }
            // Tested on the declared class, not the instance. Because null was already rejected
            // for non-Void classes, the cast below never receives null.
            if (ProcessableType.class.isAssignableFrom(mResponseClass)) {
                ProcessableType innerData = (ProcessableType) response;
                innerData.process();
            }
        }
    }

    /**
     * Same shape as SelbebexRequest but aimed at the Google Maps host. No X-AUTH-TOKEN or
     * ACCEPT-LANGUAGE header is added, so the user's token does not go to that host. It is still
     * built by mRequestFactory, so the Accept header, Gson parser and unsuccessful-response
     * handler from the initializer apply.
     */
    public abstract class GoogleRequest<T> {

        private final String mUriTemplate;
        private final String mRequestMethod;
        private final Class<T> mResponseClass;
        private HttpContent mContent;

        public GoogleRequest(String requestMethod, String uriTemplate, HttpContent content,
                                Class<T> responseClass) {

            mUriTemplate = $Gson$Preconditions.checkNotNull(uriTemplate);
            mRequestMethod = $Gson$Preconditions.checkNotNull(requestMethod);
            mResponseClass = $Gson$Preconditions.checkNotNull(responseClass);
            setObjectContent(content);
        }

        /**
         * Same JSON wrapping with the shared Gson as SelbebexRequest, with a fresh content object
         * per call.
         */
        public void setObjectContent(Object object) {
            setContent(object == null ? null : new StreamingGsonHttpContent(mGson).setObject(object));
        }

        public void setContent(HttpContent content) {
            mContent = content;
        }

        public T execute() throws IOException {
            // The host is the selbebex.server setting, else the map service; mServer is not
            // consulted. A template starting with "/" becomes the whole path.
            final String googleApiUrl = System.getProperty("selbebex.server", "http://maps.googleapis.com");
            final GenericUrl requestUrl = new GenericUrl(UriTemplate
                    .expand(googleApiUrl, mUriTemplate, this, true));
            HttpRequest request = mRequestFactory
                    .buildRequest(mRequestMethod, requestUrl, mContent);
            setupRequest(request);
            // Parsed with the shared Gson, so AddressResponse fields are matched using the same
            // naming strategy as Selbebex replies.
            T response = request.execute().parseAs(mResponseClass);

            process(response);
            return response;
        }

        protected void setupRequest(HttpRequest request) {
        }

        /**
         * Same rules as SelbebexRequest.process(): reject a null model unless the class is Void,
         * then let a ProcessableType finish itself.
         */
        protected void process(T response) throws IOException {
            boolean isVoid = Void.class.equals(mResponseClass);
            if (!isVoid && (response == null)) {
                throw new ValidationException("Data could not be null");
            }
            if (ProcessableType.class.isAssignableFrom(mResponseClass)) {
                ProcessableType innerData = (ProcessableType) response;
                innerData.process();
            }
        }
    }

    /**
     * Extends IOException, so callers catch it with the same handler as network and HTTP failures
     * from execute().
     */
    public static class ValidationException extends IOException {
        public ValidationException(String detailMessage) {
            super(detailMessage);
        }
    }
}
