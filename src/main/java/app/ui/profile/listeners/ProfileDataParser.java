/*
 * Copies the user profile from a response JSON into the static AppConfig session fields. The whole
 * "data" object goes to AppConfig.DATA, "message" goes to the task, and each profile value goes
 * into its own field.
 */
package app.ui.profile.listeners;

import app.global.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Profile.ActivityEditProfile;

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
      // DATA is assigned first, so if a later key is missing, the JSONException leaves DATA and
      // any fields already copied updated while the rest keep their old values.
      AppConfig.DATA = this.userJson.getJSONObject("data");
      this.task.message = this.userJson.getString("message");
      // Each field re-reads "data" from userJson, with keys renamed on the way: "mail" goes to
      // email, "tel" to phone and "level_id" to storeStatus.
      AppConfig.token = this.userJson.getJSONObject("data").getString("token");
      AppConfig.email = this.userJson.getJSONObject("data").getString("mail");
      AppConfig.realName = this.userJson.getJSONObject("data").getString("realname");
      AppConfig.address = this.userJson.getJSONObject("data").getString("address");
      AppConfig.phone = this.userJson.getJSONObject("data").getString("tel");
      AppConfig.photo = this.userJson.getJSONObject("data").getString("photo");
      AppConfig.username = this.userJson.getJSONObject("data").getString("username");
      AppConfig.nickname = this.userJson.getJSONObject("data").getString("nickname");
      AppConfig.storeStatus = this.userJson.getJSONObject("data").getString("level_id");
      AppConfig.photoCover = this.userJson.getJSONObject("data").getString("photo_cover");
      // Fall back to the username when no nickname is set
      if (AppConfig.nickname.isEmpty()) {
        // With nickname "" and username "amy", nickname becomes "amy"; DATA still holds the empty
        // nickname.
        AppConfig.nickname = AppConfig.username;
      }
      return;
    }
    catch (JSONException localJSONException)
    {
      // On failure the exception is only printed, so the task's message may stay unset.
      localJSONException.printStackTrace();
    }
  }
}
