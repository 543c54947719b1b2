/*
 * Background task that loads the current user from the API and, when the returned phone number is
 * null, opens the profile screen through an implicit intent with extra_fill_data set to true so
 * the user can fill in missing data.
 */
package in.selbebex.tasks;

import android.content.Context;
import android.content.Intent;

import in.selbebex.Api;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.UserResponse;
import in.selbebex.tools.BackgroundTask;

public class GetUser
extends BackgroundTask<UserResponse> {
	public GetUser(Context context){ 
		super(context); 
		// The context is kept so onSuccess can start an Activity from it.
		mContext = context; 
	}
	
	/**
	 * The API instance comes from Api.getInstance() when this object is created, before the
	 * constructor body runs.
	 */
	private SelbebexApi mApi      = Api.getInstance();
	private Context mContext;

	@Override
	protected void onFinally() {}
	@Override
	protected void onSuccess(UserResponse result) {
		// Only a null phoneNumber triggers the profile screen; an empty string does not.
		if( result.phoneNumber == null )
			mContext.startActivity(new Intent("in.selbebex.ACTION_PROFILE").putExtra("extra_fill_data", true));
	}
	@Override
	protected void onException(Exception e) {}
	
	@Override
	public UserResponse call() throws Exception {
		return mApi.users().getUser().execute();
	}
}
