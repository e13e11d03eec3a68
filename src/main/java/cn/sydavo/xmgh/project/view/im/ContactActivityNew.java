package cn.sydavo.xmgh.project.view.im;

import android.os.Bundle;
import android.view.View;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.project.R;

/**
 * The organisation browser with its own title bar above the list; it behaves as ContactActivity.
 */
@ContentLayout(R.layout.activity_contact_new)
public class ContactActivityNew extends ContactActivity {

    View viewTitle;
    String strContact;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle(strContact);
    }
}
