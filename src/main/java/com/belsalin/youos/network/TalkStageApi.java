/*
 * Declares the Retrofit endpoints for a talk stage: updating the stage, reading and sending
 * messages, reading and setting message reactions, entering the stage, pinging, and listing,
 * creating and deleting attachments. The Observable methods send their request when subscribed and
 * are delivered through whatever schedulers the caller chooses. leaveStageSync returns a plain
 * Response and blocks the calling thread. It uses the same "/stage-url" path as enterStage with
 * DELETE in place of GET, and it also sends a timestamp.
 */
package com.belsalin.youos.network;

import com.belsalin.youos.model.rest.CreateMessageResponse;
import com.belsalin.youos.model.rest.CreateStageAttachmentRequest;
import com.belsalin.youos.model.rest.CreateStageAttachmentResponse;
import com.belsalin.youos.model.rest.EnterStageResponse;
import com.belsalin.youos.model.rest.GetMessageReactionsResponse;
import com.belsalin.youos.model.rest.GetMessagesResponse;
import com.belsalin.youos.model.rest.SendMessageRequest;
import com.belsalin.youos.model.rest.SetUserReactionResponse;
import com.belsalin.youos.model.rest.SetUserReactionToTalkMessageRequest;
import com.belsalin.youos.model.rest.StageAttachmentsResponse;
import com.belsalin.youos.model.rest.UpdateTalkStageRequest;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Query;

import rx.Observable;

public interface TalkStageApi
{
	@PUT("/stage")
	Observable<Response>
			updateTalkStage(@Body UpdateTalkStageRequest updateTalkStageRequest);

	/**
	 * sinceIteration and sincePointer are sent as int query parameters exactly as the caller gives
	 * them. Nothing here checks or changes them.
	 */
	@GET("/message")
	Observable<GetMessagesResponse>
			getMessages(@Query("sessionKey") String sessionKey, @Query("deviceId") String deviceId, @Query("stageId") String stageId,
					@Query("sinceIteration") int sinceIteration, @Query("sincePointer") int sincePointer);

	/**
	 * The body is serialized by the client's Gson converter, so any Date fields use the UTC
	 * pattern from UtcDateTypeAdapter.
	 */
	@POST("/message")
	Observable<CreateMessageResponse>
			sendMessage(@Body SendMessageRequest sendMessageRequest);

	@GET("/message-reactions")
	Observable<GetMessageReactionsResponse>
			getMessageReactions(@Query("sessionKey") String sessionKey, @Query("deviceId") String deviceId, @Query("stageId") String stageId);

	@PUT("/reaction")
	Observable<SetUserReactionResponse>
			setUserReactionToMessage(@Body SetUserReactionToTalkMessageRequest setUserReactionToMessageRequest);

	/**
	 * Entering goes through GET on "/stage-url". The matching leave call is the synchronous DELETE
	 * at the end of this interface.
	 */
	@GET("/stage-url")
	Observable<EnterStageResponse>
			enterStage(@Query("sessionKey") String sessionKey, @Query("deviceId") String deviceId, @Query("stageId") String stageId);

	/**
	 * Only the raw Response comes back, so the caller sees just the status and headers unless it
	 * reads the body itself.
	 */
	@GET("/ping")
	Observable<Response>
			sendPing(@Query("sessionKey") String sessionKey, @Query("deviceId") String deviceId, @Query("stageId") String stageId);

	@GET("/attachment")
	Observable<StageAttachmentsResponse>
			getAttachments(@Query("sessionKey") String sessionKey, @Query("deviceId") String deviceId, @Query("stageId") String stageId);

	@POST("/attachment")
	Observable<CreateStageAttachmentResponse>
			createAttachment(@Body CreateStageAttachmentRequest createTalkStageAttachmentRequest);

	/**
	 * Deletion is keyed only by attachmentId, with no stageId, unlike the calls above.
	 */
	@DELETE("/attachment")
	Observable<Response>
			deleteAttachment(@Query("sessionKey") String sessionKey, @Query("deviceId") String deviceId, @Query("attachmentId") String attachmentId);

	/*********************** Not Rx methods **************************************/

	@DELETE("/stage-url")
	Response
			leaveStageSync(@Query("sessionKey") String sessionKey, @Query("deviceId") String deviceId, @Query("stageId") String stageId,
					@Query("timestamp") long timestamp);
}
