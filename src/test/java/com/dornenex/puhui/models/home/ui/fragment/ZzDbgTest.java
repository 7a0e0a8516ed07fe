package com.dornenex.puhui.models.home.ui.fragment;

import com.dornenex.puhui.models.home.network.resmodel.RespHotCreditCardModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZzDbgTest {
    @Test
    public void t() throws Exception {
        System.out.println("R " + DataSupport.findLast(RespHotCreditCardModel.class));
        Thread th = new Thread(() -> System.out.println("T " + DataSupport.findLast(RespHotCreditCardModel.class)));
        th.start(); th.join();
    }
}
