package com.galletor.reprime.models.response.web.profile;

import json.JsonName;
import json.JsonRequired;

public class ProfilePictureResponse {


	/**
	 * Bound to the JSON key profilePicture and marked as required.
	 */
	@JsonRequired
	@JsonName("profilePicture")
	String profilePicture;

	public String getProfilePicture() {
		return profilePicture;
	}

	public void setProfilePicture(String profilePicture) {
		this.profilePicture = profilePicture;
	}
}
