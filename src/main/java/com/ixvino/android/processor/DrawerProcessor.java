/*
 * Annotation processor that gathers the classes marked @Drawer in a round and writes one source
 * file, named drawerLibraryName plus DrawerFactory in this processor's package. That file's static
 * get(int, Object) switches on each class's id, constructs the class from its package and simple
 * name, and returns null otherwise. init stores the environment and reads the optional
 * drawerLibraryName processor option, both of which process relies on. process claims the
 * annotation by returning true.
 */
package com.ixvino.android.processor;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

@SupportedAnnotationTypes("com.ixvino.android.processor.Drawer")
@SupportedSourceVersion(SourceVersion.RELEASE_8)
public class DrawerProcessor extends AbstractProcessor {

    private static final String TAG = DrawerProcessor.class.getSimpleName();

    private ProcessingEnvironment env;
    /**
     * Stays empty when the option is absent, which names the output plain DrawerFactory; with the
     * value Indicator it becomes IndicatorDrawerFactory.
     */
    private String drawerLibraryName = "";

    @Override
    public synchronized void init(ProcessingEnvironment env) {
        super.init(env);
        this.env = env;
        Map<String, String> options = env.getOptions();

        if (options.containsKey("drawerLibraryName")) {
            drawerLibraryName = options.get("drawerLibraryName");
        }

        print("DrawerProcessor >>> " + drawerLibraryName);
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {

        generate(new ArrayList<>(roundEnv.getElementsAnnotatedWith(Drawer.class)));

        return true;
    }

    public void print(String msg) {
        env.getMessager().printMessage(Diagnostic.Kind.NOTE, TAG + ": " + msg);
    }

    private void generate(List<Element> elements) {
        // Later rounds normally find no @Drawer classes and stop here; asking the Filer for the
        // same file name again in one run would make createSourceFile throw, and the catch below
        // only prints that.
        if (elements.size() == 0) return;
        try {
            Filer filer = env.getFiler();
            TypeElement type = env.getElementUtils().getTypeElement("DrawerFactory");
            String pkg = DrawerProcessor.class.getPackage().getName();
            String name = drawerLibraryName + "DrawerFactory";
            JavaFileObject builderFile = filer.createSourceFile(pkg + "." + name, type);
            builderFile.delete();

            Writer writer = builderFile.openWriter();
            writer.write("package " + pkg + ";\n");
            writer.write("import com.ixvino.android.stockcanvas.drawer.BaseDrawer;\n");
            writer.write("public class " + name + " {\n");

            writer.write("public static BaseDrawer get(int id, Object obj) {\n");
            writer.write("switch(id) {\n");


            // Each class becomes one case: @Drawer(id = 3) on a.b.VolDrawer writes case 3
            // returning new a.b.VolDrawer(obj), so every marked class needs a one-argument
            // constructor that accepts an Object, and two classes with one id give duplicate case
            // labels.
            for (Element element : elements) {
                DrawerClass c = getDrawerCls(element);
                print(c.name);

                writer.write("case " + c.id + ":\n");
                writer.write("return new " + c.pkg + "." + c.name + "(obj);\n");
            }

            writer.write("}\n");
            writer.write("return null;\n");
            writer.write("}\n");


            writer.write("}"); //类
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DrawerClass getDrawerCls(Element element) {
        DrawerClass cls = new DrawerClass();
        cls.id = element.getAnnotation(Drawer.class).id();
        cls.pkg = env.getElementUtils().getPackageOf(element).toString();
        cls.name = element.getSimpleName().toString();
        return cls;
    }

    public class DrawerClass {
        public int id;
        public String name;
        public String pkg;
    }

}
