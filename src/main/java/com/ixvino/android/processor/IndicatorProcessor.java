/*
 * Generates, at compile time, one Java source file whose class implements IndicatorFactory and
 * builds an indicator object for a numeric index. init reads the indicatorLibraryName option once.
 * process gathers every element carrying @Indicator in the current round, and generate writes the
 * source text with one switch case per element. getSupportedOptions declares the option so the
 * compiler passes it on to this processor.
 */
package com.ixvino.android.processor;

import com.dradetro.baseindicator.annotation.Indicator;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

@SupportedAnnotationTypes("com.dradetro.baseindicator.annotation.Indicator")
@SupportedSourceVersion(SourceVersion.RELEASE_8)
public class IndicatorProcessor extends AbstractProcessor {

    /**
     * Package of the generated factory; the full class name is this package plus the library name
     * followed by IndicatorFactory.
     */
    public static final String GENERATE_PACKAGE_NAME = "com.dradetro.baseindicator.common.indicator.factorys";
    private static final String ARG_INDICATOR_LIBRARY_NAME = "indicatorLibraryName";
    private ProcessingEnvironment env;
    private String indicatorLibraryName;

    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        super.init(processingEnv);
        env = processingEnv;
        // Null when the build passes no such option, and generate then writes nothing.
        indicatorLibraryName = env.getOptions().get(ARG_INDICATOR_LIBRARY_NAME);
        print("indicatorLibraryName=" + indicatorLibraryName);
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        final List<Element> elements = new ArrayList<>(roundEnv.getElementsAnnotatedWith(Indicator.class));
        generate(elements);
        // Returning false leaves the annotation unclaimed, so other processors can still handle
        // it.
        return false;
    }

    /**
     * 生成代码
     */
    private void generate(List<Element> elements) {
        // Later rounds usually find no annotated elements; returning here keeps them from asking
        // the Filer again for a file name it has already created, which it refuses.
        if (elements.size() == 0) {
            return;
        }
        if (indicatorLibraryName == null) {
            return;
        }
        try {
            // For example, the option "Kline" gives the class KlineIndicatorFactory.
            String simpleClassName = indicatorLibraryName + "IndicatorFactory";

            Writer w;
            TypeElement typeElement = env.getElementUtils().getTypeElement(simpleClassName);
            JavaFileObject jfo = env.getFiler()
                    .createSourceFile(GENERATE_PACKAGE_NAME + "." + simpleClassName, typeElement);
            //删除老文件
            jfo.delete();
            w = jfo.openWriter();
            w.write("package " + GENERATE_PACKAGE_NAME + ";\n");
            w.write("import com.dradetro.baseindicator.common.indicator.BaseIndicator;\n");
            w.write("import com.dradetro.baseindicator.common.indicator.IndicatorFactory;\n");
            w.write("import android.content.Context;\n");
            w.write("public class " + simpleClassName + " implements IndicatorFactory {\n");

            w.write("@Override\n");
            w.write("public BaseIndicator get(Context context, int index) {\n");
            w.write("switch (index) {\n");

            for (Element e : elements) {
                String pkgName = env.getElementUtils().getPackageOf(e).getQualifiedName().toString();
                String className = e.getSimpleName().toString();
                print(pkgName + "." + className);
                Indicator annotation = e.getAnnotation(Indicator.class);

                // Each annotated class becomes one case keyed by its index, so indices must differ
                // across classes or the generated switch gets duplicate labels. Each class also
                // needs a constructor that takes a Context.
                w.write("case " + annotation.index() + ":\n");
                w.write("return new " + pkgName + "." + className + "(context" + ");\n");
            }

            w.write("}\n");
            // An index that matches no annotated class makes the generated get return null.
            w.write("return null;\n");
            w.write("}\n");
            w.write("}");
            w.flush();
            w.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Set<String> getSupportedOptions() {
        Set<String> args = new HashSet<>();
        args.add(ARG_INDICATOR_LIBRARY_NAME);
        return args;
    }

    /**
     * Notes go through the Messager as NOTE diagnostics, so they show in the build output without
     * failing it.
     */
    private void print(Object msg) {
        env.getMessager().printMessage(Diagnostic.Kind.NOTE, "IndicatorProcessor >>> " + msg);
    }


}
