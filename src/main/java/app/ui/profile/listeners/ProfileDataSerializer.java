/*
 * Copies a flat user JSON into the AppConfig session fields and rebuilds AppConfig.DATA from the
 * same values. The result is that DATA holds the keys ProfileDataParser reads under "data". Each
 * value is read twice, once for the field and once for DATA.
 */
package app.ui.profile.listeners;

import app.global.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Profile.ActivityEditProfile;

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
      AppConfig.DATA = new JSONObject();
      // A missing key throws before its put, so DATA then holds only the keys copied before that
      // point.
      AppConfig.token = this.userJson.getString("token");
      AppConfig.DATA.putOpt("token", this.userJson.getString("token"));
      AppConfig.email = this.userJson.getString("mail");
      AppConfig.DATA.putOpt("mail", this.userJson.getString("mail"));
      AppConfig.realName = this.userJson.getString("realname");
      AppConfig.DATA.putOpt("realname", this.userJson.getString("realname"));
      AppConfig.address = this.userJson.getString("address");
      AppConfig.DATA.putOpt("address", this.userJson.getString("address"));
      AppConfig.phone = this.userJson.getString("tel");
      AppConfig.DATA.putOpt("tel", this.userJson.getString("tel"));
      AppConfig.photo = this.userJson.getString("photo");
      AppConfig.DATA.putOpt("photo", this.userJson.getString("photo"));
      // The input key is "user", but DATA stores it as "username", the key ProfileDataParser
      // reads.
      AppConfig.username = this.userJson.getString("user");
      AppConfig.DATA.putOpt("username", this.userJson.getString("user"));
      AppConfig.nickname = this.userJson.getString("nickname");
      AppConfig.DATA.putOpt("nickname", this.userJson.getString("nickname"));
      AppConfig.storeStatus = this.userJson.getString("level_id");
      AppConfig.DATA.putOpt("level_id", this.userJson.getString("level_id"));
      AppConfig.photoCover = this.userJson.getString("photo_cover");
      AppConfig.DATA.putOpt("photo_cover", this.userJson.getString("photo_cover"));
      // With nickname "" and user "amy", nickname becomes "amy", while DATA keeps the empty
      // nickname stored above.
      if ((AppConfig.nickname == null) || (AppConfig.nickname.equals(""))) {
        AppConfig.nickname = AppConfig.username;
      }
      return;
    }
    catch (JSONException localJSONException)
    {
      // Errors are only printed; the session may be left half updated with a partial DATA.
      localJSONException.printStackTrace();
    }
  }
}
