/*
 * At compile time, this annotation processor gathers every class annotated with @Indicator and
 * writes one factory source file into the factorys package. The factory's class name comes from
 * the indicatorLibraryName processor option: init reads it, and process hands each round's
 * annotated elements to generate. generate writes three switch-based lookup methods, each
 * constructing the matching annotated class with a Context. Generation is skipped when a round has
 * no annotated elements or the option is absent. Progress is reported to the compiler as notes
 * through print.
 */
package com.dradetro.baseindicator.processor;

import com.dradetro.baseindicator.annotation.Indicator;

import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

@SupportedSourceVersion(SourceVersion.RELEASE_8)
public class IndicatorProcessor extends AbstractProcessor {

    /**
     * Set in init and used by generate and print for the Filer, element utilities and Messager, so
     * init must run before either.
     */
    private ProcessingEnvironment env;

    /**
     * Value of the -AindicatorLibraryName compiler option; it stays null when the option is not
     * passed, which turns generation off.
     */
    private String indicatorLibraryName;
    private static final String ARG_INDICATOR_LIBRARY_NAME = "indicatorLibraryName";

    public static final String GENERATE_PACKAGE_NAME = "com.dradetro.baseindicator.common.indicator.factorys";

    @Override
    public synchronized void init(ProcessingEnvironment processingEnvironment) {
        super.init(processingEnvironment);
        env = processingEnvironment;
        indicatorLibraryName = env.getOptions().get(ARG_INDICATOR_LIBRARY_NAME);
        print("indicatorLibraryName=" + indicatorLibraryName);
    }


    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        // Copied into a list because generate walks the elements three times, once per generated
        // method.
        List<Element> indicatorList = new ArrayList<>(roundEnv.getElementsAnnotatedWith(Indicator.class));
        generate(indicatorList);
        // Returning false leaves @Indicator unclaimed, so other processors may also handle it.
        return false;
    }

    @Override
    public Set<String> getSupportedOptions() {
        System.out.printf("getSupportedOptions");
        return super.getSupportedOptions();
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        System.out.printf("getSupportedSourceVersion");
        return SourceVersion.latestSupported();
    }

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        Set<String> types = new LinkedHashSet<>();
        types.add(Indicator.class.getCanonicalName());
        System.out.printf("getSupportedAnnotationTypes");
        return types;
    }


    private void generate(List<Element> elementList) {
        // A round with no annotated classes returns before the Filer is used, so such rounds
        // create no file.
        if (elementList.size() == 0) {
            return;
        }
        if (indicatorLibraryName == null) {
            return;
        }
        try {
            // For example, the option value Foo gives
            // com.dradetro.baseindicator.common.indicator.factorys.FooIndicatorFactory.
            String className = indicatorLibraryName + "IndicatorFactory";
            // Looked up by the unqualified class name; the result is used only as the originating
            // element passed to createSourceFile.
            TypeElement superClassName = env.getElementUtils().getTypeElement(className);
            JavaFileObject f = env.getFiler().createSourceFile(GENERATE_PACKAGE_NAME + "." + className, superClassName);
            f.delete();
            Writer w = f.openWriter();
            w.write("package " + GENERATE_PACKAGE_NAME + ";\n");
            w.write("import com.dradetro.baseindicator.common.indicator.BaseIndicator;\n");
            w.write("import com.dradetro.baseindicator.common.indicator.IndicatorFactory;\n");
            w.write("import android.content.Context;\n");
            w.write("public class " + className + " implements IndicatorFactory {\n");
            w.write("@Override\n");
            w.write("public BaseIndicator get(Context context, int index) {\n");
            w.write("switch (index) {\n");
            for (Element element : elementList) {
                String packageName = env.getElementUtils().getPackageOf(element).getQualifiedName().toString();
                String indicatorName = element.getSimpleName().toString();
                print(packageName + "." + indicatorName);
                // Each class's index becomes a case label, so two classes sharing an index would
                // give a generated switch with duplicate labels that does not compile.
                w.write("case " + element.getAnnotation(Indicator.class).index() + ":\n");
                // The generated code calls a constructor taking a single Context, so each
                // annotated class needs such a constructor.
                w.write("return new " + packageName + "." + indicatorName + "(context);\n");
            }
            w.write("}\n");
            // An index with no matching case falls out of the switch and the generated method
            // returns null.
            w.write("return null;\n");
            w.write("}\n");
            w.write("@Override\n");
            w.write("public BaseIndicator getByGnId(Context context, int index) {\n");
            w.write("switch (index) {\n");
            for (Element element : elementList) {
                String packageName = env.getElementUtils().getPackageOf(element).getQualifiedName().toString();
                String indicatorName = element.getSimpleName().toString();
                print(packageName + "." + indicatorName);
                Indicator indicator = element.getAnnotation(Indicator.class);
                // A negative gnid writes no case, so getByGnId never returns that class; e.g. gnid
                // -1 leaves lookups of -1 returning null.
                if (indicator.gnid() < 0) {
                    continue;
                }
                w.write("case " + indicator.gnid() + ":\n");
                w.write("return new " + packageName + "." + indicatorName + "(context);\n");
            }
            w.write("}\n");
            w.write("return null;\n");
            w.write("}\n");
            w.write("@Override\n");
            w.write("public BaseIndicator getByHwId(Context context, int index) {\n");
            w.write("switch (index) {\n");
            for (Element element : elementList) {
                String packageName = env.getElementUtils().getPackageOf(element).getQualifiedName().toString();
                String indicatorName = element.getSimpleName().toString();
                print(packageName + "." + indicatorName);
                Indicator indicator = element.getAnnotation(Indicator.class);
                // Same opt-out rule as gnid: a negative hwid keeps the class out of getByHwId.
                if (indicator.hwid() < 0) {
                    continue;
                }
                w.write("case " + indicator.hwid() + ":\n");
                w.write("return new " + packageName + "." + indicatorName + "(context);\n");
            }
            w.write("}\n");
            w.write("return null;\n");
            w.write("}\n");
            // Closes the generated class body after the three methods.
            w.write("}");
            w.flush();
            // Closing the writer completes the source file, which the compiler then processes and
            // compiles in a later round.
            w.close();
        } catch (Exception e) {
            // Any I/O or Filer failure is only printed, so compilation goes on without the factory
            // and process still returns false.
            e.printStackTrace();
        }

    }


    private void print(Object object) {
        // Messages go out as NOTE diagnostics, which are informational and do not fail the build.
        env.getMessager().printMessage(Diagnostic.Kind.NOTE, "IndicatorProcessor >>> " + object);
    }
}
