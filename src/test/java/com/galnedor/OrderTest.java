/*
 * Covers signed-in D1001's orders in both hosts. In HomeAct this is the My orders screen with its
 * Pending and Completed tabs, order detail and invoice link. In MainActivity1 it is the Volley
 * orders list, its detail, and an invoice download to external storage. myOrders and rowOf find
 * rows by their text in the RecyclerView, and isPdf checks the first bytes of a stream for the PDF
 * signature.
 */
package com.galnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnedor.activity.HomeAct;
import com.galnedor.fragment.OrderdetailFrg;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.klinkindia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class OrderTest extends BuyTestBase {

    /** My orders of the signed-in seller D1001 (orders 801 Delivered, 802 Pending), once listed. */
    private static RecyclerView myOrders(HomeAct home) {
        // The screen opens on the pending tab, so it is ready once 802 shows; 801 appears only
        // after switching to completed.
        home.findViewById(R.id.ll_my_order).performClick();
        idleUntil(() -> home.findViewById(R.id.rv_myorder) != null);
        RecyclerView list = home.findViewById(R.id.rv_myorder);
        idleUntil(() -> holds(list, "802"));
        return list;
    }

    /** The row of this order in a shown list. */
    private static View rowOf(RecyclerView list, String orderText) {
        // Rows are tried in adapter order up to the item count, and the first row whose text
        // contains orderText is returned.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (holds(row(list, i), orderText)) {
                return row(list, i);
            }
        }
        // Throwing instead of returning null makes a missing order fail the test at this call.
        throw new AssertionError("no row " + orderText);
    }

    private static boolean isPdf(InputStream in) throws Exception {
        try (InputStream body = in) {
            // readNBytes(5) returns at most five bytes, and ISO-8859-1 maps each byte to one char.
            // A shorter body or any other start compares unequal to "%PDF-". The stream passed in
            // is closed either way.
            return new String(body.readNBytes(5), "ISO-8859-1").equals("%PDF-");
        }
    }

    @Test
    public void myOrdersListsTheUsersOrdersUnderTheirTabs() {
        JsonArray orders = shop.api.userByDistid("D1001").getAsJsonArray("orders");
        // A copy of the first order with ord_id 803 is added to D1001's server record before
        // sign-in, and it is expected under Completed with its invoice link.
        JsonObject second = orders.get(0).getAsJsonObject().deepCopy();
        second.addProperty("ord_id", "803");
        orders.add(second);
        HomeAct home = signIn("D1001", "secret1");
        RecyclerView list = myOrders(home);
        assertFalse(holds(list, "801"));
        // ll_completed, the invoice link, is hidden on a pending row.
        assertEquals(View.GONE, rowOf(list, "802").findViewById(R.id.ll_completed).getVisibility());

        home.findViewById(R.id.ll_complete).performClick();
        idleUntil(() -> holds(list, "801"));
        assertFalse(holds(list, "802"));
        assertEquals(View.VISIBLE, rowOf(list, "801").findViewById(R.id.ll_completed).getVisibility());
        assertEquals(View.VISIBLE, rowOf(list, "803").findViewById(R.id.ll_completed).getVisibility());
        // Only the chosen tab's indicator view is visible.
        assertEquals(View.VISIBLE, home.findViewById(R.id.v_complete).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.v_pending).getVisibility());

        home.findViewById(R.id.ll_pending).performClick();
        idleUntil(() -> holds(list, "802"));
        assertEquals(View.GONE, rowOf(list, "802").findViewById(R.id.ll_completed).getVisibility());
    }

    @Test
    public void anOrderOpensItsDetailWithItsProducts() {
        HomeAct home = signIn("D1001", "secret1");
        RecyclerView list = myOrders(home);
        home.findViewById(R.id.ll_complete).performClick();
        idleUntil(() -> holds(list, "801"));

        // Tapping a row opens its detail, which loads the order's products from the server.
        rowOf(list, "801").performClick();
        idleUntil(() -> home.findViewById(R.id.rv_orderdetail) != null);
        RecyclerView detail = home.findViewById(R.id.rv_orderdetail);
        idleUntil(() -> holds(detail, "Organic Wheat Seeds") && holds(detail, "Herbal Hair Oil"));
        assertTrue(holds(detail, "QTY: 2"));
        assertEquals("Order ID : 801", text(home, R.id.tv_order_id));
    }

    @Test
    public void aCompletedOrdersInvoiceDownloads() throws Exception {
        HomeAct home = signIn("D1001", "secret1");
        RecyclerView list = myOrders(home);
        home.findViewById(R.id.ll_complete).performClick();
        idleUntil(() -> holds(list, "801"));

        // The invoice link hands the PDF's URL to another app with ACTION_VIEW and type
        // application/pdf; the app does not download it itself.
        rowOf(list, "801").findViewById(R.id.ll_completed).performClick();
        Intent viewer = nextStarted();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertTrue(viewer.getData().toString().endsWith("/files/invoice/pdf/801.pdf"));
        // the PDF viewer the invoice is handed to gets it from the shop
        assertTrue(isPdf(new URL(viewer.getData().toString()).openStream()));
    }

    @Test
    public void volleyOrdersListAndOpenAnOrdersDetail() {
        signIn("D1001", "secret1");
        MainActivity1 main = volleyHome();
        // The toolbar's My orders item opens the Volley orders list.
        shadowOf(main).clickMenuItem(R.id.action_myorder);
        idleUntil(() -> main.findViewById(R.id.myordr_recycler) != null);
        RecyclerView list = main.findViewById(R.id.myordr_recycler);
        idleUntil(() -> holds(list, "Order Id : 801"));
        // Each row shows its server status next to the order id.
        assertTrue(holds(rowOf(list, "Order Id : 801"), "Status : Delivered"));
        assertTrue(holds(rowOf(list, "Order Id : 802"), "Status : Pending"));

        rowOf(list, "Order Id : 801").performClick();
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof OrderdetailFrg);
        RecyclerView detail = main.findViewById(R.id.rv_orderdetail);
        idleUntil(() -> holds(detail, "Organic Wheat Seeds") && holds(detail, "Herbal Hair Oil"));
    }

    @Test
    public void volleyOrdersDownloadACompletedOrdersInvoice() throws Exception {
        signIn("D1001", "secret1");
        MainActivity1 main = volleyHome();
        shadowOf(main).clickMenuItem(R.id.action_myorder);
        idleUntil(() -> main.findViewById(R.id.myordr_recycler) != null);
        RecyclerView list = main.findViewById(R.id.myordr_recycler);
        idleUntil(() -> holds(list, "Order Id : 801"));
        // The invoice button is hidden for pending order 802.
        assertEquals(View.GONE, rowOf(list, "Order Id : 802").findViewById(R.id.invoice).getVisibility());

        File invoice = new File(Environment.getExternalStorageDirectory(), "klink/801.pdf");
        // Any earlier file is removed first, so the length check below can pass only on a file
        // this download wrote.
        invoice.delete();
        rowOf(list, "Order Id : 801").findViewById(R.id.invoice).performClick();
        String done = "Download completed\n file contains filemanager klink folder";
        // The toast comes only after the download has run, which needs the looper idled, so it
        // must not have appeared yet.
        assertFalse(ShadowToast.showedToast(done)); // not before the download has run
        idleUntil(() -> ShadowToast.showedToast(done));
        // The downloaded file must be non-empty and start with the PDF signature.
        assertTrue(invoice.length() > 0);
        assertTrue(isPdf(Files.newInputStream(invoice.toPath())));
    }
}
