// Stand-in for the LED board (a device), on 127.0.0.1: keeps each LED=AZUL, ROJO, VERDE or OFF
// it gets and answers 200 with it; other paths, 404.
package com.example.leds;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;

public class Placa {
    final HttpServer servidor;
    final LinkedBlockingQueue<String> recibidos = new LinkedBlockingQueue<>();

    Placa() throws Exception {
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        servidor.createContext("/", intercambio -> {
            String ruta = intercambio.getRequestURI().getPath();
            if (ruta.matches("/LED=(AZUL|ROJO|VERDE|OFF)")) {
                recibidos.add(ruta.substring(5));
                byte[] estado = (ruta.substring(1) + "\n").getBytes();
                intercambio.sendResponseHeaders(200, estado.length);
                intercambio.getResponseBody().write(estado);
            } else {
                intercambio.sendResponseHeaders(404, -1);
            }
            intercambio.close();
        });
        servidor.start();
    }

    String direccion() {
        return "127.0.0.1:" + servidor.getAddress().getPort();
    }
}
