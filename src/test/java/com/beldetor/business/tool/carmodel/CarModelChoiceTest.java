package com.beldetor.business.tool.carmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarModel;
import com.beldetor.library.db.Databases;
import com.beldetor.filter.entity.common.CarSeries;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

/**
 * W8: the model picker: brand, series and model from the stored lists, handed back to the form.
 */
public class CarModelChoiceTest extends SignedInScreenTest {

    /** Waits for the step's title, then taps the row whose text contains the label */
    private static void pick(final CarModelChoiceActivity screen, final String title, String label) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return title.equals(((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
            }
        });
        ListView list = (ListView) screen.findViewById(R.id.lvList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).contains(label)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + label + " under " + title);
    }

    @Test
    public void brandSeriesAndModelGoBackToTheForm() throws Exception {
        for (CarBrand b : Databases.create(ctx).findAll(CarBrand.class)) System.out.println("DBG brand " + b.getId() + " name=" + b.getName() + " group=" + b.getGroupName());
        Databases.create(ctx).deleteAll(CarBrand.class);
        CarModelChoiceActivity screen = start(CarModelChoiceActivity.class, new Intent());
        pick(screen, "选择品牌", "奥迪");
        pick(screen, "奥迪", "A4L");
        pick(screen, "A4L", "45 TFSI");
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(112, ((CarModel) shadow.getResultIntent().getSerializableExtra("carModel")).getId());
        assertEquals("A4L", ((CarSeries) shadow.getResultIntent().getSerializableExtra("carSeries")).getName());
    }
}
