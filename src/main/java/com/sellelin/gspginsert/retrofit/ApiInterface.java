/*
 * Declares the server endpoints the app calls through Retrofit. Each is a form-encoded POST whose
 * parameters are sent as named fields and whose reply is converted to the listed type. Callers get
 * an implementation with ApiClient.getClient().create(ApiInterface.class) and enqueue the returned
 * Call. The login reply supplies the role and branch data that the item-list and approve calls
 * later read from preferences.
 */
package com.sellelin.gspginsert.retrofit;

import com.sellelin.gspginsert.add_item.AddItemPojo;
import com.sellelin.gspginsert.add_item.CheckItem;
import com.sellelin.gspginsert.login.LoginPojo;
import com.sellelin.gspginsert.sync_item.SyncPojo;
import com.sellelin.gspginsert.sync_item.approve.ApprovePojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {


    /**
     * The username is sent under the field name email.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginPojo> login(@Field("email") String user_name,
                          @Field("password") String user_pass);


    /**
     * All values, numbers included, are passed as strings, because form fields are text.
     */
    @FormUrlEncoded
    @POST("get-item")
    Call<CheckItem> chech_barcode (@Field("company_id") String company_id,
                                   @Field("branch_id") String branch_id,
                                   @Field("barcode") String barcode

    );

    @FormUrlEncoded
    @POST("item-add-edit")
    Call<AddItemPojo> add (@Field("barcode") String barcode,
                           @Field("name") String name,
                           @Field("price") String price,
                           @Field("company_id") String company_id,
                           @Field("branch_id") String branch_id,
                           @Field("user_id") String user_id

    );



    /**
     * Returns the unapproved items of one branch as a list; SyncAllDataActivity loads it again
     * after each approval.
     */
    @FormUrlEncoded
    @POST("item-list-unapprove")
    Call<List<SyncPojo>> show(
            @Field("branch_id") String branch_id

    );

    /**
     * Approves one item by its id, sent together with the acting user's id.
     */
    @FormUrlEncoded
    @POST("item-approve")
    Call<ApprovePojo> approve(@Field("item_id") String item_id,
                              @Field("user_id") String user_id


    );

    /**
     * offset and limit page through the history; both are strings, so the caller formats the
     * numbers.
     */
    @FormUrlEncoded
    @POST("approved-item-list-by-user")
    Call<List<SyncPojo>> approve_item_history(
            @Field("branch_id") String branch_id,
            @Field("offset") String offset,
            @Field("limit") String limit



    );

    @FormUrlEncoded
    @POST("created-item-list-by-user")
    Call<List<SyncPojo>> created_item_history(
            @Field("branch_id") String branch_id,
            @Field("offset") String offset,
            @Field("limit") String limit



    );





}
