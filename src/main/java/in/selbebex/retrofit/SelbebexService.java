package in.selbebex.retrofit;

import in.selbebex.retrofit.models.CarStatusResponse;
import in.selbebex.retrofit.models.FeedEntries;
import in.selbebex.retrofit.models.ObdDeviceRequest;
import in.selbebex.retrofit.models.PromotionsResponse;
import in.selbebex.selbebexApi.models.CarUpdateRequest;
import in.selbebex.selbebexApi.models.GarageActionRequest;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The Selbebex backend as a Retrofit interface (created in BaseModule). Each call runs when its
 * Observable is subscribed. A car id of -1 means no car is stored.
 */
public interface SelbebexService {

    /**
     * The offers of the car's garage.
     */
    @GET("/api/cars/{carId}/offers")
    Observable<PromotionsResponse> getPromotions(@Path("carId") int carId);

    /**
     * Selects a garage for the car; the same body as SelbebexApi's GarageApi.AddGarage.
     */
    @POST("/api/cars/{carId}/garages/select")
    Observable<Void> selectGarage(@Path("carId") int carId, @Body GarageActionRequest request);

    /**
     * Obtains one offer; the request has no body.
     */
    @POST("/api/cars/{carId}/offers/{offerId}/obtain")
    Observable<Void> obtainOffer(@Path("carId") int carId, @Path("offerId") int offerId);

    /**
     * Registers the car's GSM OBD device with its serial number and phone number.
     */
    @POST("/api/cars/{carId}/obd_devices")
    Observable<Void> createObdDevice(@Path("carId") int carId, @Body ObdDeviceRequest request);

    /**
     * Stores which OBD device the car uses ("bluetooth" or "none").
     */
    @PUT("/api/cars/{carId}")
    Observable<Void> selectBluetoothObd(@Path("carId") int carId, @Body CarUpdateRequest request);

    /**
     * The car's current status.
     */
    @GET("/api/cars/{carId}/status")
    Observable<CarStatusResponse> getCarStatus(@Path("carId") int carId);

    /**
     * The car's feed entries with an id greater than lastId.
     */
    @GET("/api/cars/{carId}/feed_entries")
    Observable<FeedEntries> getFeedEntriesFromId(@Path("carId") int carId, @Query("from_id") int lastId);
}
