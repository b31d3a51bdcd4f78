/*
 * Comment entry screen: onCreate reads the target's "id" and "type" extras, wires submit and
 * cancel to one shared listener, and reports a view of "android/views/Comment".
 */
package com.example.tagdisplay4.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.tagdisplay4.activity.adapter.ApiTask;
import com.example.tagdisplay4.activity.template.TemplateTitleActivity;

public class CommentPost extends TemplateTitleActivity {

	// data
	protected String id;
	protected String type;
	protected String commentText;
	
	// controls
	Button submitButton;
	Button cancelButton;
	EditText contentField;
	
	// listeners
    private View.OnClickListener clickListener = new CommentPostClickListener(this);
    
    /*---------------------BIND LISTENERS---------------------*/
    private void bindListeners() {
        // handle submit event
        submitButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }
    
    /*---------------------INIT CONTENT---------------------*/
    private void findViews() {
    	submitButton = (Button) findViewById(R.id.submit);
    	cancelButton = (Button) findViewById(R.id.cancel);
    	contentField = (EditText) findViewById(R.id.content);
    }
    

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        showHeader(getString(R.string.title_comment), 4);
		Bundle bd = this.getIntent().getExtras();
		// A missing extra leaves id or type null, and the log line below then prints "null".
		if(bd!=null && bd.containsKey("id"))
			id = bd.getString("id");
		if(bd!=null && bd.containsKey("type"))
			type = bd.getString("type");
		Log.i("HTTP", id+"---"+type);
		
        // findViews must run first, because bindListeners dereferences the buttons it looks up.
        findViews();
        bindListeners();
        
        ApiTask task = new ApiTask(ApiTask.API_REPORT_VIEW_NUMBER);
    	task.setPath("android/views/Comment");
    	task.execute();
    }
    
}
