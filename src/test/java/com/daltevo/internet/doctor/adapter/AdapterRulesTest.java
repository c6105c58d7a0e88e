package com.daltevo.internet.doctor.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.daltevo.internet.doctor.been.PatientsContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdapterRulesTest {

    @Test
    public void reasonsToggleAndComeBackInListOrder() {
        SingleChoiceAdapter adapter = new SingleChoiceAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList("价格", "药品", "其他"));
        List<List<String>> told = new ArrayList<>();
        adapter.setOnItemClickListener(told::add);
        adapter.toggle(2);
        adapter.toggle(0);
        assertEquals(Arrays.asList("价格", "其他"), adapter.getSelectedItem());
        adapter.toggle(2);
        assertEquals(Arrays.asList("价格"), adapter.getSelectedItem());
        assertEquals(3, told.size());
    }

    @Test
    public void contactsJumpToFirstOfTheirLetter() {
        List<PatientsContact> list = new ArrayList<>();
        for (String initial : new String[]{"A", "b", "B", "D"}) {
            PatientsContact c = new PatientsContact();
            c.setFirstPinYin(initial);
            list.add(c);
        }
        SelectContactAdapter adapter = new SelectContactAdapter(RuntimeEnvironment.getApplication(), list);
        assertEquals(1, adapter.getPositionForSelection('B'));
        assertEquals(3, adapter.getPositionForSelection('D'));
        assertEquals(-1, adapter.getPositionForSelection('C'));
    }
}
