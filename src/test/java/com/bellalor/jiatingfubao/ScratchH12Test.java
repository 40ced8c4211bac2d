package com.bellalor.jiatingfubao;

import android.content.Intent;
import android.widget.ListView;
import com.bellalor.jiatingfubao.ui.MyStudioActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchH12Test {
    @Test
    public void placeholderTap() {
        AppDriver app = new AppDriver();
        AppDriver.newUser("试试");
        app.open(MyStudioActivity.class, new Intent());
        app.run(300);
        app.click("first_normal");
        app.run(2000);
        ListView lv = (ListView) app.view("patient_list_lv");
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        app.run(3000);
        System.out.println("TOP " + app.top().getClass().getSimpleName() + " :: " + app.screenText());
    }
}
