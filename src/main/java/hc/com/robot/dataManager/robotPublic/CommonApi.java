/*
 * Declares the Retrofit calls shared by the robot screens; every argument is sent as a query
 * parameter, the authority call is decoded into AuthorityData and the rest return raw string
 * bodies in RxJava Observables.
 */
package hc.com.robot.dataManager.robotPublic;

import hc.com.robot.model.AuthorityData;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CommonApi {

    @POST("l_jqrLimit_v2.robot")
    Observable<AuthorityData> requestAuthorityData(@Query("from") String from, @Query("market") String market,
                                                   @Query("jwcode") String jwCode, @Query("version") String version);
    /**
     * This path is a GET without the .robot suffix; CommonDataManager calls it only through its
     * second client, which has its own base URL.
     */
    @GET("lzw_getRobOp")
    Observable<String> requestRobot(@Query("market") String market, @Query("jwcode") String jwCode,
                                    @Query("version") String version, @Query("from") String from);

    @POST("l_robotProfit.robot")
    Observable<String> requestRobotFollowData(@Query("market") String market, @Query("robotType") String robotType);

    @POST("l_lastTime.robot")
    Observable<String> getUpDate(@QueryMap Map<String, String> param);

    @POST("c_savescreen.gb")
    Observable<String> upLoad(@Query("jwcode") String jwCode, @Query("screenimg") String screenimg);
    
    @POST("l_dpfx.robot")
    Observable<String> getTradeInfo(@QueryMap Map<String, String> params);
}
