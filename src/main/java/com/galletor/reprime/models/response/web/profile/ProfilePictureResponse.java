package com.galletor.reprime.models.response.web.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfilePictureResponse {


	/**
	 * Bound to the JSON key profilePicture and exposed to Gson.
	 */
	@SerializedName("profilePicture")
	@Expose
	String profilePicture;

	public String getProfilePicture() {
		return profilePicture;
	}

	public void setProfilePicture(String profilePicture) {
		this.profilePicture = profilePicture;
	}
}
