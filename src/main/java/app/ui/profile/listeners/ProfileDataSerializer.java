package app.ui.profile.listeners;

import app.global.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Profile.ActivityEditProfile;

/**
 * Loads the session from a flat user object and rebuilds DATA in the nested "data" shape.
 */
public class ProfileDataSerializer
  implements Runnable
{
  public final ActivityEditProfile.LoginTask task;
  public final JSONObject userJson;

  public ProfileDataSerializer(ActivityEditProfile.LoginTask paramLoginTask, JSONObject paramJSONObject)
  {
    this.task = paramLoginTask;
    this.userJson = paramJSONObject;
  }

  @Override
  public void run()
  {
    try
    {
      // Copy the flat user fields into the session and rebuild its data object
      UserSession.DATA = new JSONObject();
      UserSession.token = this.userJson.getString("token");
      UserSession.DATA.putOpt("token", this.userJson.getString("token"));
      UserSession.mail = this.userJson.getString("mail");
      UserSession.DATA.putOpt("mail", this.userJson.getString("mail"));
      UserSession.realName = this.userJson.getString("realname");
      UserSession.DATA.putOpt("realname", this.userJson.getString("realname"));
      UserSession.address = this.userJson.getString("address");
      UserSession.DATA.putOpt("address", this.userJson.getString("address"));
      UserSession.tel = this.userJson.getString("tel");
      UserSession.DATA.putOpt("tel", this.userJson.getString("tel"));
      UserSession.photo = this.userJson.getString("photo");
      UserSession.DATA.putOpt("photo", this.userJson.getString("photo"));
      // The input key is "user", but both the field and DATA use "username", matching what
      // ProfileDataParser reads.
      UserSession.username = this.userJson.getString("user");
      UserSession.DATA.putOpt("username", this.userJson.getString("user"));
      UserSession.nickname = this.userJson.getString("nickname");
      UserSession.DATA.putOpt("nickname", this.userJson.getString("nickname"));
      UserSession.levelId = this.userJson.getString("level_id");
      UserSession.DATA.putOpt("level_id", this.userJson.getString("level_id"));
      UserSession.photoCover = this.userJson.getString("photo_cover");
      UserSession.DATA.putOpt("photo_cover", this.userJson.getString("photo_cover"));
      // Null and empty nicknames both fall back to the username, after DATA has already stored the
      // empty value.
      if ((UserSession.nickname == null) || (UserSession.nickname.equals(""))) {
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
