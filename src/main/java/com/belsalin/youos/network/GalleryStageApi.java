/*
 * Declares the Retrofit endpoints for a gallery stage: updating the stage, listing, creating,
 * updating and deleting its items, and reading or setting the user's reaction to an item. Paths
 * are relative to the endpoint the ApiClient was built with. The Observable methods send their
 * request when subscribed. leaveStageSync returns a plain Response, so Retrofit runs it
 * synchronously and blocks the calling thread until the server answers.
 */
package com.belsalin.youos.network;

import com.belsalin.youos.model.rest.AddObjectResponse;
import com.belsalin.youos.model.rest.CreateGalleryItemRequest;
import com.belsalin.youos.model.rest.GetGalleryItemsResponse;
import com.belsalin.youos.model.rest.GetUserReactionToGalleryItemResponse;
import com.belsalin.youos.model.rest.SetUserReactionResponse;
import com.belsalin.youos.model.rest.SetUserReactionToGalleryItemRequest;
import com.belsalin.youos.model.rest.UpdateGalleryItemRequest;
import com.belsalin.youos.model.rest.UpdateGalleryStageRequest;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Query;

import rx.Observable;

public interface GalleryStageApi
{
	/**
	 * Request bodies are serialized by the client's Gson converter, so any Date fields are sent in
	 * UtcDateTypeAdapter's UTC pattern.
	 */
	@PUT("/stage")
	Observable<Response>
			updateGalleryStage(@Body UpdateGalleryStageRequest updateGalleryStageRequest);

	/**
	 * GET and DELETE calls carry the session key, device id and target ids as query parameters,
	 * because they have no body.
	 */
	@GET("/item")
	Observable<GetGalleryItemsResponse>
			getGalleryItems(@Query("sessionKey") String sessionKey, @Query("deviceId") String deviceId, @Query("stageId") String stageId);

	@POST("/item")
	Observable<AddObjectResponse>
			createGalleryItem(@Body CreateGalleryItemRequest createItemRequest);

	@PUT("/item")
	Observable<Response>
			updateGalleryItem(@Body UpdateGalleryItemRequest updateGalleryItemRequest);

	@DELETE("/item")
	Observable<Response>
			deleteGalleryItem(@Query("sessionKey") String sessionKey, @Query("deviceId") String deviceId, @Query("itemId") String itemId);

	/**
	 * The same relative paths, "/stage" and "/reaction", appear in TalkStageApi, so which server
	 * handles a call depends only on the endpoint the ApiClient uses.
	 */
	@GET("/reaction")
	Observable<GetUserReactionToGalleryItemResponse>
			getUserReactionToGalleryItem(@Query("sessionKey") String sessionKey, @Query("deviceId") String deviceId, @Query("stageId") String stageId,
					@Query("itemId") String itemId);

	@PUT("/reaction")
	Observable<SetUserReactionResponse>
			setUserReactionToGalleryItem(@Body SetUserReactionToGalleryItemRequest setUserReactionToGalleryItemRequest);

	/*********************** Not Rx methods **************************************/

	@DELETE("/stage-url")
	Response
			leaveStageSync(@Query("sessionKey") String sessionKey, @Query("deviceId") String deviceId, @Query("stageId") String stageId,
					@Query("timestamp") long timestamp);
}
