package com.sx.support.display.example;

import java.io.File;

import org.apache.catalina.Context;
import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.webresources.DirResourceSet;
import org.apache.catalina.webresources.StandardRoot;
import org.apache.tomcat.util.scan.StandardJarScanner;

/**
 * Runs the example web app (example/web) in embedded Tomcat, with the library's compiled
 * classes and tag descriptor (target/classes) as /WEB-INF/classes and its static files
 * (target/classes/META-INF/resources) at the root. Run from the project's root:
 * mvn -B test-compile exec:java [-Dexec.args=PORT]
 */
public class ExampleServer {

    public static Tomcat start(int port) throws Exception {
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
        tomcat.setPort(port);
        tomcat.getConnector();
        Context ctx = tomcat.addWebapp("", new File("example/web").getAbsolutePath());
        ctx.setParentClassLoader(ExampleServer.class.getClassLoader());
        // the tag descriptor lies in /WEB-INF/classes: the test class path needs no scan
        StandardJarScanner scanner = (StandardJarScanner) ctx.getJarScanner();
        scanner.setScanClassPath(false);
        scanner.setScanManifest(false);
        WebResourceRoot resources = new StandardRoot(ctx);
        resources.addPreResources(new DirResourceSet(resources, "/WEB-INF/classes",
                new File("target/classes").getAbsolutePath(), "/"));
        resources.addPostResources(new DirResourceSet(resources, "/",
                new File("target/classes/META-INF/resources").getAbsolutePath(), "/"));
        ctx.setResources(resources);
        tomcat.start();
        return tomcat;
    }

    public static void main(String[] args) throws Exception {
        Tomcat tomcat = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Example: http://localhost:" + tomcat.getConnector().getLocalPort() + "/");
        tomcat.getServer().await();
    }
}
