package app.ui.profile.listeners;

import app.global.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Profile.ActivityEditProfile;

/**
 * Loads the session from a response whose user fields sit under a nested "data" object.
 */
public class ProfileDataParser
  implements Runnable
{
  public final ActivityEditProfile.LoginTask task;
  public final JSONObject userJson;

  public ProfileDataParser(ActivityEditProfile.LoginTask paramLoginTask, JSONObject paramJSONObject)
  {
    this.task = paramLoginTask;
    this.userJson = paramJSONObject;
  }

  @Override
  public void run()
  {
    try
    {
      // DATA and the message are set before the fields; a missing key leaves the fields after it
      // holding their previous values.
      UserSession.DATA = this.userJson.getJSONObject("data");
      ActivityEditProfile.LoginTask.setMessage(this.task, this.userJson.getString("message"));
      UserSession.token = this.userJson.getJSONObject("data").getString("token");
      UserSession.mail = this.userJson.getJSONObject("data").getString("mail");
      UserSession.realName = this.userJson.getJSONObject("data").getString("realname");
      UserSession.address = this.userJson.getJSONObject("data").getString("address");
      UserSession.tel = this.userJson.getJSONObject("data").getString("tel");
      UserSession.photo = this.userJson.getJSONObject("data").getString("photo");
      UserSession.username = this.userJson.getJSONObject("data").getString("username");
      UserSession.nickname = this.userJson.getJSONObject("data").getString("nickname");
      UserSession.levelId = this.userJson.getJSONObject("data").getString("level_id");
      UserSession.photoCover = this.userJson.getJSONObject("data").getString("photo_cover");
      // Fall back to the username when no nickname is set
      if (UserSession.nickname.isEmpty()) {
        UserSession.nickname = UserSession.username;
      }
      return;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
