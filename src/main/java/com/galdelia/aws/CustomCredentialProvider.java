package com.galdelia.aws;

import android.util.Log;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicSessionCredentials;

/**
 * Supplies session credentials taken from the shared Activation instance.
 */
public class CustomCredentialProvider implements AWSCredentialsProvider {
	
	/**
	 * Returns the AWS credentials to use when authenticating a service request.
	 * Returns an anonymous object where the credential information is set.
	 * 
	 * @return the AWS credentials to use when authenticating a service request.
	 */
	@Override
	public AWSCredentials getCredentials() {
		// Returns null when no instance exists. Otherwise it refreshes first, which may block on
		// network calls, and returns the current keys even when the refresh failed.
		Activation activation = Activation.getInstance();
		if(activation != null) {
			this.refresh();
			return new BasicSessionCredentials(
					activation.aws_access_key_id,
					activation.aws_secret_access_key,
					activation.aws_session_token);
		}
		return null;
	}
	
	/**
	 * Refreshes the credentials being provided by this provider.
	 */
	@Override
	public void refresh() {
		// Activation errors are only logged, so callers see no failure from this call.
		Activation activation = Activation.getInstance();
		if(activation != null && activation.requestToken != null && activation.secretToken != null) {
			if(activation.isExpired() == true) {
				try {
					activation.activate();
				} catch (Exception e) {
					Log.d(CustomCredentialProvider.class.getName(), "Activation refresh error", e);
				}
			}
		}
	}

}
