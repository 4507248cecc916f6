/*
 * Tests MainActivity under Robolectric against a local Placa HTTP server, whose address is saved
 * in the "leds" preferences before each activity is built. The tests check which commands the
 * server received, and what ConexionWeb returns for a success, a 404 and a refused connection.
 */
package com.example.leds;

import static android.view.MotionEvent.*;
import static java.util.concurrent.TimeUnit.*;
import static org.junit.Assert.*;

import android.view.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Placa placa;
    MainActivity actividad;

    @Before
    public void abrir() throws Exception {
        placa = new Placa();
        // The address is written before the activity is built, so that setup() finds it; commit()
        // writes synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("leds", 0).edit().putString("ip", placa.direccion()).commit();
        actividad = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    void pulsar(View boton, long espera) {
        boton.dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, 1, 1, 0));
        // Advancing the main looper clock by espera milliseconds between down and up sets the
        // press length; 0 gives a tap.
        ShadowLooper.idleMainLooper(espera, MILLISECONDS);
        boton.dispatchTouchEvent(obtain(0, 0, ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void losBotonesMandanSusComandosALaPlaca() throws Exception {
        pulsar(actividad.bUno, 0);
        pulsar(actividad.bUno, 1000);
        pulsar(actividad.bDos, 0);
        pulsar(actividad.bDos, 1000);
        // Expected order: a tap then a 1000 ms press on bUno, then the same on bDos.
        for (String comando : new String[] {"AZUL", "ROJO", "OFF", "VERDE"}) {
            assertEquals(comando, placa.recibidos.poll(5, SECONDS));
        }
        // A fifth command must not arrive.
        assertNull(placa.recibidos.poll(1, SECONDS));
    }

    @Test
    public void conexionWebDevuelvePaginaErrorOMensaje() {
        String placaUrl = "http://" + placa.direccion();
        assertEquals("LED=ROJO\n", actividad.ConexionWeb(placaUrl + "/LED=ROJO"));
        assertEquals("ERROR: Not Found\n", actividad.ConexionWeb(placaUrl + "/LED=AMARILLO"));
        placa.servidor.stop(0);
        // With the server stopped, the expected result is the connection exception's message
        // rather than a page.
        assertEquals("Connection refused", actividad.ConexionWeb(placaUrl + "/LED=OFF"));
    }
}
