/*
 * Declares multipart upload endpoints for a profile image, a stage image and a stage attachment.
 * Credentials and the stage id go in the query string, and the file goes as the "data" part, with
 * the mime type taken from the TypedFile.
 */
package com.belsalin.youos.network;

import com.belsalin.youos.model.rest.UploadFileResponse;

import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface MediaStageApi
{
	@Multipart
	@POST("/profile-image")
	Observable<UploadFileResponse>
			uploadProfileImage(@Query("sessionKey") String sessionKey, @Query("deviceId") String deviceId, @Part("data") TypedFile file);

	@Multipart
	@POST("/stage-image")
	Observable<UploadFileResponse>
			uploadStageImage(@Query("sessionKey") String sessionKey, @Query("deviceId") String deviceId, @Query("stageId") String stageId,
					@Part("data") TypedFile file);

	@Multipart
	@POST("/attachment")
	Observable<UploadFileResponse>
			uploadStageAttachment(@Query("sessionKey") String sessionKey, @Query("deviceId") String deviceId, @Query("stageId") String stageId,
					@Part("data") TypedFile file);
}
