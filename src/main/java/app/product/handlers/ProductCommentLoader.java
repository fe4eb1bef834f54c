/*
 * Builds the product question list from the activity's JSON. It reads the "item_comment" array and
 * either shows the empty-state view or turns each entry, with its "comment_reply" array, into a
 * QuestionItem holding its ReplyItem list, then asks the activity to set up its RecyclerView. All
 * state lives on the activity reached through the task (jsonObject, comments, questions,
 * noProductQuestion), so jsonObject must be filled before run is called. Because it changes views,
 * it must run on the thread that owns them.
 */
package app.product.handlers;

import android.view.View;

import java.util.ArrayList;

import app.shop.ui.QuestionItem;
import app.shop.ui.ReplyItem;

import org.json.JSONException;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProductQuestion;

public class ProductCommentLoader
  implements Runnable
{
  /**
   * Only used to reach the activity whose fields this loader reads and fills.
   */
  public final ActivityProductQuestion.LoadQuestionItemTask task;

  public ProductCommentLoader(ActivityProductQuestion.LoadQuestionItemTask paramLoadQuestionItemTask)
  {
    this.task = paramLoadQuestionItemTask;
  }

  @Override
  public void run()
  {
    try
    {
      // With an empty array the method returns before comments is replaced or setupRecyclerView is
      // called, so the list keeps whatever it held before.
      if (this.task.activity.jsonObject.getJSONArray("item_comment").length() == 0)
      {
        this.task.activity.noProductQuestion.setVisibility(View.VISIBLE);
        return;
      }
      // A fresh list on each run keeps a repeated load from appending duplicate questions.
      this.task.activity.comments = new ArrayList();
      for (int i = 0; i < this.task.activity.jsonObject.getJSONArray("item_comment").length(); i++)
      {
        // Each question gets its own reply list; questions without replies get an empty one
        if (this.task.activity.jsonObject.getJSONArray("item_comment").getJSONObject(i).getJSONArray("comment_reply").length() != 0)
        {
          // A new list is assigned to questions for each question before being passed to
          // QuestionItem, so each question is given its own list rather than one list filled
          // across iterations.
          this.task.activity.questions = new ArrayList();
          for (int j = 0; j < this.task.activity.jsonObject.getJSONArray("item_comment").getJSONObject(i).getJSONArray("comment_reply").length(); j++)
          {
            ArrayList localArrayList3 = this.task.activity.questions;
            // Every reply field is read with getString, so a reply missing any key, such as
            // "store_name", throws JSONException and aborts the whole load at the catch below.
            ReplyItem localReplyItem = new ReplyItem(this.task.activity.jsonObject.getJSONArray("item_comment").getJSONObject(i).getJSONArray("comment_reply").getJSONObject(j).getString("comment_id"), this.task.activity.jsonObject.getJSONArray("item_comment").getJSONObject(i).getJSONArray("comment_reply").getJSONObject(j).getString("comment_authoruser_id"), this.task.activity.jsonObject.getJSONArray("item_comment").getJSONObject(i).getJSONArray("comment_reply").getJSONObject(j).getString("comment_date"), this.task.activity.jsonObject.getJSONArray("item_comment").getJSONObject(i).getJSONArray("comment_reply").getJSONObject(j).getString("comment_body"), this.task.activity.jsonObject.getJSONArray("item_comment").getJSONObject(i).getJSONArray("comment_reply").getJSONObject(j).getString("profile_photo"), this.task.activity.jsonObject.getJSONArray("item_comment").getJSONObject(i).getJSONArray("comment_reply").getJSONObject(j).getString("store_name"));
            localArrayList3.add(localReplyItem);
          }
          ArrayList localArrayList2 = this.task.activity.comments;
          // The question's display name comes from "user_username", while replies use "store_name"
          // instead.
          QuestionItem localQuestionItem2 = new QuestionItem(this.task.activity.jsonObject.getJSONArray("item_comment").getJSONObject(i).getString("comment_id"), this.task.activity.jsonObject.getJSONArray("item_comment").getJSONObject(i).getString("comment_authoruser_id"), this.task.activity.jsonObject.getJSONArray("item_comment").getJSONObject(i).getString("comment_date"), this.task.activity.jsonObject.getJSONArray("item_comment").getJSONObject(i).getString("comment_body"), this.task.activity.jsonObject.getJSONArray("item_comment").getJSONObject(i).getString("profile_photo"), this.task.activity.jsonObject.getJSONArray("item_comment").getJSONObject(i).getString("user_username"), this.task.activity.questions);
          localArrayList2.add(localQuestionItem2);
        }
        else
        {
          this.task.activity.questions = new ArrayList();
          ArrayList localArrayList1 = this.task.activity.comments;
          QuestionItem localQuestionItem1 = new QuestionItem(this.task.activity.jsonObject.getJSONArray("item_comment").getJSONObject(i).getString("comment_id"), this.task.activity.jsonObject.getJSONArray("item_comment").getJSONObject(i).getString("comment_authoruser_id"), this.task.activity.jsonObject.getJSONArray("item_comment").getJSONObject(i).getString("comment_date"), this.task.activity.jsonObject.getJSONArray("item_comment").getJSONObject(i).getString("comment_body"), this.task.activity.jsonObject.getJSONArray("item_comment").getJSONObject(i).getString("profile_photo"), this.task.activity.jsonObject.getJSONArray("item_comment").getJSONObject(i).getString("user_username"), this.task.activity.questions);
          localArrayList1.add(localQuestionItem1);
        }
      }
      // Called only once every question has been built, so the view never sees a half-filled list.
      this.task.activity.setupRecyclerView();
      return;
    }
    catch (JSONException localJSONException)
    {
      // On a parse error the stack trace is only printed: comments may be partly filled,
      // setupRecyclerView is not called and the empty view is not shown.
      localJSONException.printStackTrace();
    }
  }
}
