/*
 * Sends the comment's type, id and text through ArtApi.postFeedback on a background thread; the
 * call's outcome is discarded.
 */
package com.example.tagdisplay4.activity;

import android.os.AsyncTask;

import com.example.tagdisplay4.api.ArtApi;

/*
 * 发布评论异步提交任务
 */
class CommentSubmitTask extends AsyncTask<Void, Void, Void>{

	//外部类成员
	final CommentPost post;
	
	CommentSubmitTask(CommentPost post){this.post = post;}

	@Override
	protected Void doInBackground(Void... params) {
		ArtApi.postFeedback(this.post.type, this.post.id, this.post.commentText);
		return null;
	}

}
