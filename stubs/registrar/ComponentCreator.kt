// Stand-in for a Firebase component-registrar callback type (R8-merged; no member is called).
package registrar

interface ComponentCreator
