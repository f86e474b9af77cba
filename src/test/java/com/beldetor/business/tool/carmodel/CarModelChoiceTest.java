package com.beldetor.business.tool.carmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
 * The model picker: brand, series and model from the stored lists, handed back to the form.
 */
public class CarModelChoiceTest extends SignedInScreenTest {

    /**
     * Opens the form's 车型名称 picker (of the given type), picks 奥迪, A4L and the model, and hands
     * the choice back to the form
     */
    public static void pickA4L(Activity form, Class<? extends CarModelChoiceActivity> picker, String model) throws Exception {
        field(form, "车型名称").performClick();
        CarModelChoiceActivity models = next(form, picker);
        pick(models, "选择品牌", "奥迪");
        pick(models, "奥迪", "A4L");
        pick(models, "A4L", model);
        shadowOf(form).receiveResult(models.getIntent(), shadowOf(models).getResultCode(), shadowOf(models).getResultIntent());
    }

    /** Waits for the step's title and a row whose text contains the label, then taps that row */
    public static void pick(final CarModelChoiceActivity screen, final String title, final String label) throws Exception {
        final ListView list = (ListView) screen.findViewById(R.id.lvList);
        final int[] at = {-1};
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (!title.equals(((TextView) screen.findViewById(R.id.tvTitle)).getText().toString()))
                    return false;
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    if (String.valueOf(list.getAdapter().getItem(i)).contains(label))
                        at[0] = i;
                }
                return at[0] >= 0;
            }
        });
        list.performItemClick(null, at[0], at[0]);
    }

    @Test
    public void brandSeriesAndModelGoBackToTheForm() throws Exception {
        Databases.create(ctx).deleteAll(CarBrand.class); // a fresh install: the brands come from the server
        CarModelChoiceActivity screen = start(CarModelChoiceActivity.class, new Intent());
        pick(screen, "选择品牌", "奥迪");
        pick(screen, "奥迪", "A4L");
        pick(screen, "A4L", "45 TFSI");
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(112, ((CarModel) shadow.getResultIntent().getSerializableExtra("carModel")).getId());
        assertEquals("A4L", ((CarSeries) shadow.getResultIntent().getSerializableExtra("carSeries")).getName());
    }
}
