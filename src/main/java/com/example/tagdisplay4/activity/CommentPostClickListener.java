/*
 * Handles the comment screen's buttons: submit rejects empty text with a toast, otherwise uploads
 * it in the background and returns it to the caller; cancel just closes.
 */
package com.example.tagdisplay4.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.tagdisplay4.R;

/*
 * 发布评论活动确认、取消按钮监听器
 */
class CommentPostClickListener implements View.OnClickListener{

	//外部类成员
	final CommentPost post;
	
	CommentPostClickListener(CommentPost post){this.post = post;}
	
	@Override
	public void onClick(View v) {
		if (v.equals(this.post.submitButton)) {
			// Kept on the activity because CommentSubmitTask reads it from there.
			this.post.commentText = this.post.contentField.getText().toString();
			if(this.post.commentText.isEmpty())
				Toast.makeText(this.post, R.string.prompt_comment_invalid, Toast.LENGTH_LONG).show();
			else{
				// Runs asynchronously, so the result is set and the screen closed without waiting
				// for the upload.
				new CommentSubmitTask(this.post).execute();
				
				Intent intent = new Intent();
				intent.putExtra("content", this.post.commentText);
				this.post.setResult(Activity.RESULT_OK, intent);
				this.post.finish();
			}
		}else if (v.equals(this.post.cancelButton)){
			this.post.finish();
		}
	}

}
