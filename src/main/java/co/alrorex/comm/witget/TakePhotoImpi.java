/*
 * Callback run when the photo row in TackPhotoDialog is tapped; it receives that row.
 */
package co.alrorex.comm.witget;

import android.view.View;

public interface TakePhotoImpi {
	void takephoto(View v);
}
